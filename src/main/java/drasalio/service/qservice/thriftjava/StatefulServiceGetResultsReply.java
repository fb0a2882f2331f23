/*
 * Success step of the server getResults chain: wraps the returned frame in the result's success
 * field and has the owning handler's service encode it under the method name and request seqid.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class StatefulServiceGetResultsReply extends Function<DrasalioTResultFrame, Future<byte[]>> {
  final StatefulServiceGetResultsHandler outer;
  private final Integer seqid;
  
  StatefulServiceGetResultsReply(final StatefulServiceGetResultsHandler outer, final Integer seqid)
  {
    this.outer = outer;
    this.seqid = seqid;
  }
  
  public Future<byte[]> apply(DrasalioTResultFrame value)
  {
    return this.outer.service.reply("getResults", this.seqid, new DrasalioStatefulTService.getResults$result.Builder().success(value).build());
  }
}
