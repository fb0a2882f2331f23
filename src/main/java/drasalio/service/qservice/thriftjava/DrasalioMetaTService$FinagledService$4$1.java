package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class DrasalioMetaTService$FinagledService$4$1 extends Function<Boolean, Future<byte[]>> {
  final DrasalioMetaTService$FinagledService$4 outer;
  private final Integer seqid;

  DrasalioMetaTService$FinagledService$4$1(DrasalioMetaTService$FinagledService$4 outer, Integer seqid)
  {
    this.outer = outer;
    this.seqid = seqid;
  }

  /**
   * Encodes the ping result as a reply tagged with the request's seqid, so the caller can match
   * it.
   */
  public Future<byte[]> apply(Boolean value) {
    return this.outer.service.reply("ping", this.seqid, 
      new DrasalioMetaTService.ping$result.Builder().success(value).build());
  }
}
