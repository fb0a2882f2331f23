package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class DrasalioMetaTService$FinagledService$5$2 extends Function<Throwable, Future<byte[]>> {
  final DrasalioMetaTService$FinagledService$5 outer;
  
  DrasalioMetaTService$FinagledService$5$2(final DrasalioMetaTService$FinagledService$5 outer)
  {
    super();
    this.outer = outer;
  }
  
  /**
   * Every failure passes through unchanged. No shutdown error is encoded as a reply.
   */
  public Future<byte[]> apply(Throwable t) { return Future.exception(t); }
}
