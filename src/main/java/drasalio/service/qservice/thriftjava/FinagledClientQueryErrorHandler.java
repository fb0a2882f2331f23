/*
 * Passes a failed query call on as a failed future. When the error is a Finagle SourcedException,
 * it first records the client's service name on it so the failure can be traced to this service.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import drasalio.service.qmodel.thriftjava.DrasalioUUID;

class FinagledClientQueryErrorHandler extends Function<Throwable, Future<DrasalioUUID>> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientQueryErrorHandler(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public Future<DrasalioUUID> apply(Throwable t) {
    // If the error is sourced, resolve its source by this Service's name.
    if (t instanceof com.twitter.finagle.SourcedException) {
      ((com.twitter.finagle.SourcedException) t).serviceName_$eq(client.serviceName);
    }
    // Other error types are returned exactly as received.
    return Future.exception(t);
  }
}
