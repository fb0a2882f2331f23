/*
 * Passes a failed refreshServiceEndpoint call on as a failed future. When the error is a Finagle
 * SourcedException, it first sets the client's service name on it.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class FinagledClientRefreshServiceEndpointErrorHandler extends Function<Throwable, Future<Void>> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientRefreshServiceEndpointErrorHandler(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public Future<Void> apply(Throwable t) {
    // If the error is sourced, resolve its source by this Service's name.
    if (t instanceof com.twitter.finagle.SourcedException) {
      ((com.twitter.finagle.SourcedException) t).serviceName_$eq(client.serviceName);
    }
    // Errors of other types are returned unchanged, and no failure is recovered.
    return Future.exception(t);
  }
}
