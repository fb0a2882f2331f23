/*
 * Re-fails any shutdown failure with the same throwable, setting the client's serviceName on it
 * first if it is a SourcedException.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.finagle.SourcedException;
import com.twitter.util.Function;
import com.twitter.util.Future;

class MetaClientShutdownErrorHandler extends Function<Throwable, Future<Void>> {
  final DrasalioMetaTService.FinagledClient client;

  MetaClientShutdownErrorHandler(DrasalioMetaTService.FinagledClient client) {
    this.client = client;
  }

  public Future<Void> apply(Throwable t)
  {
    if (t instanceof SourcedException)
      ((SourcedException)t).serviceName_$eq(this.client.serviceName);
    // Failures that are not SourcedExceptions pass through unchanged.
    return Future.exception(t);
  }
}
