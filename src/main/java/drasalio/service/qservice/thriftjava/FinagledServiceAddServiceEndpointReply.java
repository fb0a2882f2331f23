/*
 * Server-side step that turns the handler's endpoint value into encoded reply bytes. It wraps the
 * value as the success of an addServiceEndpoint result and hands it, with the request's sequence
 * id, to the service's reply method.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class FinagledServiceAddServiceEndpointReply extends Function<DrasalioTServiceEndpoint, Future<byte[]>> {
  final AddServiceEndpointHandler outer;
  
  /**
   * Sequence id of the incoming request, sent back in the reply so the caller can match reply to
   * request.
   */
  private final Integer seqid;

  FinagledServiceAddServiceEndpointReply(AddServiceEndpointHandler outer, Integer seqid) {
    this.outer = outer;
    this.seqid = seqid;
  }

  public Future<byte[]> apply(DrasalioTServiceEndpoint value) {
    return outer.service.reply(
        "addServiceEndpoint", seqid,
        new DrasalioCombinedStatefulTService.addServiceEndpoint$result.Builder().success(value).build());
  }
}
