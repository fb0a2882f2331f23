/*
 * Hands back each refreshServiceEndpoint failure as a failed future of the same throwable, after
 * setting the client's serviceName on it when it is a SourcedException.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.finagle.SourcedException;
import com.twitter.util.Function;
import com.twitter.util.Future;

class MetaClientRefreshServiceEndpointErrorHandler extends Function<Throwable, Future<Void>> {
  final DrasalioMetaTService.FinagledClient client;

  MetaClientRefreshServiceEndpointErrorHandler(DrasalioMetaTService.FinagledClient client) {
    this.client = client;
  }

  public Future<Void> apply(Throwable t)
  {
    if (t instanceof SourcedException)
      ((SourcedException)t).serviceName_$eq(this.client.serviceName);
    return Future.exception(t);
  }
}
