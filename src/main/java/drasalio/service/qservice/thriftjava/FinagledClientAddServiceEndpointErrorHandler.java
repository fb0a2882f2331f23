/*
 * Passes a failed addServiceEndpoint call on as a failed future. When the error is a Finagle
 * SourcedException, it first stamps the client's service name on it.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class FinagledClientAddServiceEndpointErrorHandler extends Function<Throwable, Future<DrasalioTServiceEndpoint>> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientAddServiceEndpointErrorHandler(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public Future<DrasalioTServiceEndpoint> apply(Throwable t) {
    // If the error is sourced, resolve its source by this Service's name.
    if (t instanceof com.twitter.finagle.SourcedException) {
      ((com.twitter.finagle.SourcedException) t).serviceName_$eq(client.serviceName);
    }
    // Errors of any other type are returned unchanged, and none is ever turned into a value.
    return Future.exception(t);
  }
}
