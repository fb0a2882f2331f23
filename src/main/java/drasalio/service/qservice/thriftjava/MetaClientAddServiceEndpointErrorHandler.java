/*
 * Passes on any failure of an addServiceEndpoint call unchanged, except that a SourcedException
 * first gets the client's serviceName set on it so the error shows which service failed.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.finagle.SourcedException;
import com.twitter.util.Function;
import com.twitter.util.Future;

class MetaClientAddServiceEndpointErrorHandler extends Function<Throwable, Future<DrasalioTServiceEndpoint>> {
  final DrasalioMetaTService.FinagledClient client;

  MetaClientAddServiceEndpointErrorHandler(DrasalioMetaTService.FinagledClient client) {
    this.client = client;
  }

  public Future<DrasalioTServiceEndpoint> apply(Throwable t)
  {
    if (t instanceof SourcedException)
      ((SourcedException)t).serviceName_$eq(this.client.serviceName);
    return Future.exception(t);
  }
}
