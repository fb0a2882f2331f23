/*
 * Passes a failed getServiceEndpoints call on as a failed future. When the error is a Finagle
 * SourcedException, it first sets the client's service name on it.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class FinagledClientGetServiceEndpointsErrorHandler extends Function<Throwable, Future<java.util.List<DrasalioTServiceEndpoint>>> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientGetServiceEndpointsErrorHandler(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public Future<java.util.List<DrasalioTServiceEndpoint>> apply(Throwable t) {
    // If the error is sourced, resolve its source by this Service's name.
    if (t instanceof com.twitter.finagle.SourcedException) {
      ((com.twitter.finagle.SourcedException) t).serviceName_$eq(client.serviceName);
    }
    // Non-sourced errors are returned as they are, and the failure is never replaced by a value.
    return Future.exception(t);
  }
}
