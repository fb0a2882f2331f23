/*
 * Writes the reply to a completed refreshServiceEndpoint: the Void value, always null, is ignored
 * and an empty result is serialized under the method name and the request's seqid.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class MetaServiceRefreshServiceEndpointReply extends Function<Void, Future<byte[]>> {
  final MetaServiceRefreshServiceEndpointHandler outer;
  private final Integer seqid;

  MetaServiceRefreshServiceEndpointReply(MetaServiceRefreshServiceEndpointHandler outer, Integer seqid)
  {
    this.outer = outer;
    this.seqid = seqid;
  }

  public Future<byte[]> apply(Void value) {
    return this.outer.service.reply("refreshServiceEndpoint", this.seqid, 
      new DrasalioMetaTService.refreshServiceEndpoint$result.Builder().build());
  }
}
