package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class DrasalioMetaTService$FinagledService$5$1 extends Function<Void, Future<byte[]>> {
  final DrasalioMetaTService$FinagledService$5 outer;
  private final Integer seqid;
  
  DrasalioMetaTService$FinagledService$5$1(final DrasalioMetaTService$FinagledService$5 outer, final Integer seqid)
  {
    super();
    this.outer = outer;
    this.seqid = seqid;
  }
  
  /**
   * When shutdown completes, sends an empty shutdown result as the reply under the caller's seqid.
   */
  public Future<byte[]> apply(Void value)
  {
    return this.outer.service.reply("shutdown", this.seqid, new DrasalioMetaTService.shutdown$result.Builder().build());
  }
}
