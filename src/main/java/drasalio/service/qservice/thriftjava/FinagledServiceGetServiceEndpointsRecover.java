/*
 * Recover step for the server's getServiceEndpoints chain. It returns every failure unchanged as a
 * failed future, so a failure from the implementation is not encoded into reply bytes here.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class FinagledServiceGetServiceEndpointsRecover extends Function<Throwable, Future<byte[]>> {
  final FinagledServiceGetServiceEndpointsProcessor outer;

  FinagledServiceGetServiceEndpointsRecover(FinagledServiceGetServiceEndpointsProcessor outer) {
    this.outer = outer;
  }

  public Future<byte[]> apply(Throwable t) {
    return Future.exception(t);
  }
}
