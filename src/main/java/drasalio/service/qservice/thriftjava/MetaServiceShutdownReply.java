/*
 * Builds the empty shutdown result, since the call returns nothing, and has the service serialize
 * it for "shutdown" under the stored seqid.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class MetaServiceShutdownReply extends Function<Void, Future<byte[]>> {
  final MetaServiceShutdownHandler outer;
  private final Integer seqid;
  
  MetaServiceShutdownReply(final MetaServiceShutdownHandler outer, final Integer seqid)
  {
    this.outer = outer;
    this.seqid = seqid;
  }
  
  public Future<byte[]> apply(Void value)
  {
    return this.outer.service.reply("shutdown", this.seqid, new DrasalioMetaTService.shutdown$result.Builder().build());
  }
}
