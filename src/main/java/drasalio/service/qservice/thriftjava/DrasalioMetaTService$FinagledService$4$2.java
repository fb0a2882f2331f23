package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class DrasalioMetaTService$FinagledService$4$2 extends Function<Throwable, Future<byte[]>> {
  final DrasalioMetaTService$FinagledService$4 outer;

  DrasalioMetaTService$FinagledService$4$2(DrasalioMetaTService$FinagledService$4 outer) {
    this.outer = outer;
  }

  /**
   * Passes an implementation failure through unchanged. No error reply is encoded here.
   */
  public Future<byte[]> apply(Throwable t) { return Future.exception(t); }

}
