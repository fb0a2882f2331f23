/*
 * Serializes a successful addServiceEndpoint result: the endpoint is set as the result's success
 * field and written by the service's reply under the method name and the seqid captured from the
 * request.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class MetaServiceAddServiceEndpointReply extends Function<DrasalioTServiceEndpoint, Future<byte[]>> {
  final MetaServiceAddServiceEndpointHandler outer;
  private final Integer seqid;

  MetaServiceAddServiceEndpointReply(MetaServiceAddServiceEndpointHandler outer, Integer seqid)
  {
    this.outer = outer;
    this.seqid = seqid;
  }

  public Future<byte[]> apply(DrasalioTServiceEndpoint value) {
    return this.outer.service.reply("addServiceEndpoint", this.seqid, 
      new DrasalioMetaTService.addServiceEndpoint$result.Builder().success(value).build());
  }
}
