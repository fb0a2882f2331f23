package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class DrasalioMetaTService$FinagledService$3$1 extends Function<Void, Future<byte[]>> {
  final DrasalioMetaTService$FinagledService$3 outer;
  private final Integer seqid;

  DrasalioMetaTService$FinagledService$3$1(DrasalioMetaTService$FinagledService$3 outer, Integer seqid)
  {
    this.outer = outer;
    this.seqid = seqid;
  }

  /**
   * refreshServiceEndpoint returns nothing, so the success reply is an empty result built under
   * the request's seqid.
   */
  public Future<byte[]> apply(Void value) {
    return this.outer.service.reply("refreshServiceEndpoint", this.seqid, 
      new DrasalioMetaTService.refreshServiceEndpoint$result.Builder().build());
  }
}
