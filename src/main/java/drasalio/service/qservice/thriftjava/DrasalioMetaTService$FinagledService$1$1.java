package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import java.util.List;

/**
 * Encodes a getServiceEndpoints success as a reply that carries the request's seqid, so the
 * response matches its call.
 */
class DrasalioMetaTService$FinagledService$1$1 extends Function<List<DrasalioTServiceEndpoint>, Future<byte[]>> {
  final DrasalioMetaTService$FinagledService$1 outer;
  private final Integer seqid;

  DrasalioMetaTService$FinagledService$1$1(DrasalioMetaTService$FinagledService$1 outer, Integer seqid)
  {
    this.outer = outer;
    this.seqid = seqid;
  }

  public Future<byte[]> apply(List<DrasalioTServiceEndpoint> value) {
    return this.outer.service.reply("getServiceEndpoints", this.seqid, 
      new DrasalioMetaTService.getServiceEndpoints$result.Builder().success(value).build());
  }
}
