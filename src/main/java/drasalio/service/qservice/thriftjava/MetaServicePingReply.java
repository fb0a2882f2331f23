/*
 * Builds the ping result with the Boolean as its success field and has the service serialize it as
 * the reply for "ping" under the stored seqid.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class MetaServicePingReply extends Function<Boolean, Future<byte[]>> {
  final MetaServicePingHandler outer;
  private final Integer seqid;

  MetaServicePingReply(MetaServicePingHandler outer, Integer seqid)
  {
    this.outer = outer;
    this.seqid = seqid;
  }

  public Future<byte[]> apply(Boolean value) {
    return this.outer.service.reply("ping", this.seqid, 
      new DrasalioMetaTService.ping$result.Builder().success(value).build());
  }
}
