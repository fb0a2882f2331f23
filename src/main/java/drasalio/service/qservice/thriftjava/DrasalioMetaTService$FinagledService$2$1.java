package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

/**
 * Encodes an addServiceEndpoint success, returning the endpoint, as a reply tagged with the
 * request's seqid.
 */
class DrasalioMetaTService$FinagledService$2$1 extends Function<DrasalioTServiceEndpoint, Future<byte[]>> {
  final DrasalioMetaTService$FinagledService$2 outer;
  private final Integer seqid;

  DrasalioMetaTService$FinagledService$2$1(DrasalioMetaTService$FinagledService$2 outer, Integer seqid)
  {
    this.outer = outer;
    this.seqid = seqid;
  }

  public Future<byte[]> apply(DrasalioTServiceEndpoint value) {
    return this.outer.service.reply("addServiceEndpoint", this.seqid, 
      new DrasalioMetaTService.addServiceEndpoint$result.Builder().success(value).build());
  }
}
