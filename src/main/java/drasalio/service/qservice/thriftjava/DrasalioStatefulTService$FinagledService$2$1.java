package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class DrasalioStatefulTService$FinagledService$2$1 extends Function<DrasalioTResultFrame, Future<byte[]>> {
  final DrasalioStatefulTService$FinagledService$2 outer;
  private final Integer seqid;
  
  DrasalioStatefulTService$FinagledService$2$1(final DrasalioStatefulTService$FinagledService$2 outer, final Integer seqid)
  {
    super();
    this.outer = outer;
    this.seqid = seqid;
  }
  
  /**
   * Encodes the result frame returned by the implementation as a success reply, reusing the
   * request's seqid so the client can match it.
   */
  public Future<byte[]> apply(DrasalioTResultFrame value)
  {
    return this.outer.service.reply("getResults", this.seqid, new DrasalioStatefulTService.getResults$result.Builder().success(value).build());
  }
}
