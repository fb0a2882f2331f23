/*
 * Writes a successful getServiceEndpoints reply: the endpoint list becomes the success field of a
 * new result, serialized by the service under the method name and the seqid the handler passed in.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import java.util.List;

class MetaServiceGetServiceEndpointsReply extends Function<List<DrasalioTServiceEndpoint>, Future<byte[]>> {
  final MetaServiceGetServiceEndpointsHandler outer;
  private final Integer seqid;

  MetaServiceGetServiceEndpointsReply(MetaServiceGetServiceEndpointsHandler outer, Integer seqid)
  {
    this.outer = outer;
    this.seqid = seqid;
  }

  public Future<byte[]> apply(List<DrasalioTServiceEndpoint> value) {
    return this.outer.service.reply("getServiceEndpoints", this.seqid, 
      new DrasalioMetaTService.getServiceEndpoints$result.Builder().success(value).build());
  }
}
