/*
 * Re-fails every ping failure with the same throwable, first setting the client's serviceName on
 * it when it is a SourcedException.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.finagle.SourcedException;
import com.twitter.util.Function;
import com.twitter.util.Future;

class MetaClientPingErrorHandler extends Function<Throwable, Future<Boolean>> {
  final DrasalioMetaTService.FinagledClient client;

  MetaClientPingErrorHandler(DrasalioMetaTService.FinagledClient client) {
    this.client = client;
  }

  public Future<Boolean> apply(Throwable t)
  {
    // The cast is guarded by the instanceof check above; other throwables go through untouched.
    if (t instanceof SourcedException)
      ((SourcedException)t).serviceName_$eq(this.client.serviceName);
    return Future.exception(t);
  }
}
