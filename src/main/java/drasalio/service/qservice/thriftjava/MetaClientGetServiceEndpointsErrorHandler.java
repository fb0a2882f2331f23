/*
 * Leaves failures of a getServiceEndpoints call as they are, except that a SourcedException is
 * tagged with the client's serviceName before the same throwable is returned as a failed future.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.finagle.SourcedException;
import com.twitter.util.Function;
import com.twitter.util.Future;

import java.util.List;

class MetaClientGetServiceEndpointsErrorHandler extends Function<Throwable, Future<List<DrasalioTServiceEndpoint>>> {
  final DrasalioMetaTService.FinagledClient client;

  MetaClientGetServiceEndpointsErrorHandler(DrasalioMetaTService.FinagledClient client) {
    this.client = client;
  }

  public Future<List<DrasalioTServiceEndpoint>> apply(Throwable t)
  {
    if (t instanceof SourcedException)
      ((SourcedException)t).serviceName_$eq(this.client.serviceName);
    return Future.exception(t);
  }
}
