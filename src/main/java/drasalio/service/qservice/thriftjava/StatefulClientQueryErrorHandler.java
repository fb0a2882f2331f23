/*
 * Failure step for client query calls, whose result is a DrasalioUUID: a SourcedException gets the
 * client's service name set on it, then the same error is returned as a failed future.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.finagle.SourcedException;
import com.twitter.util.Function;
import com.twitter.util.Future;

import drasalio.service.qmodel.thriftjava.DrasalioUUID;

class StatefulClientQueryErrorHandler extends Function<Throwable, Future<DrasalioUUID>> {
  final DrasalioStatefulTService.FinagledClient client;
  
  StatefulClientQueryErrorHandler(final DrasalioStatefulTService.FinagledClient client)
  {
    this.client = client;
  }
  
  public Future<DrasalioUUID> apply(Throwable t) { if (t instanceof SourcedException) ((SourcedException)t).serviceName_$eq(this.client.serviceName);
    return Future.exception(t);
  }
}
