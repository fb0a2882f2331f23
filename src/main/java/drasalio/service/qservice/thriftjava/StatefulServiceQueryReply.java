/*
 * Success step of the server query chain: wraps the returned DrasalioUUID in the result's success
 * field and has the owning handler's service encode it under the method name and request seqid.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import drasalio.service.qmodel.thriftjava.DrasalioUUID;

class StatefulServiceQueryReply extends Function<DrasalioUUID, Future<byte[]>> {
  final StatefulServiceQueryHandler outer;
  private final Integer seqid;
  
  StatefulServiceQueryReply(final StatefulServiceQueryHandler outer, final Integer seqid)
  {
    this.outer = outer;
    this.seqid = seqid;
  }
  
  public Future<byte[]> apply(DrasalioUUID value)
  {
    return this.outer.service.reply("query", this.seqid, new DrasalioStatefulTService.query$result.Builder().success(value).build());
  }
}
