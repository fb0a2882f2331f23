/*
 * Server-side step that turns the implementation's endpoint list into encoded reply bytes. It sets
 * the list as the success of a getServiceEndpoints result and passes it, with the request's
 * sequence id, to the service's reply method.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class FinagledServiceGetServiceEndpointsReply extends Function<java.util.List<DrasalioTServiceEndpoint>, Future<byte[]>> {
  final FinagledServiceGetServiceEndpointsProcessor outer;
  
  /**
   * Sequence id of the request being answered, copied into the reply so the caller can pair them.
   */
  private final Integer seqid;

  FinagledServiceGetServiceEndpointsReply(FinagledServiceGetServiceEndpointsProcessor outer, Integer seqid) {
    this.outer = outer;
    this.seqid = seqid;
  }

  public Future<byte[]> apply(java.util.List<DrasalioTServiceEndpoint> value) {
    return outer.service.reply(
        "getServiceEndpoints", seqid,
        new DrasalioCombinedStatefulTService.getServiceEndpoints$result.Builder().success(value).build());
  }
}
