/*
 * Failure step for client getResults calls: a SourcedException gets the client's service name set
 * on it, then the same error is passed on as a failed future.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.finagle.SourcedException;
import com.twitter.util.Function;
import com.twitter.util.Future;

class StatefulClientGetResultsErrorHandler extends Function<Throwable, Future<DrasalioTResultFrame>> {
  final DrasalioStatefulTService.FinagledClient client;
  
  StatefulClientGetResultsErrorHandler(final DrasalioStatefulTService.FinagledClient client)
  {
    this.client = client;
  }
  
  public Future<DrasalioTResultFrame> apply(Throwable t) { if (t instanceof SourcedException) ((SourcedException)t).serviceName_$eq(this.client.serviceName);
    return Future.exception(t);
  }
}
