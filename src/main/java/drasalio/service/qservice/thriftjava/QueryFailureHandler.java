/*
 * Failure step for query calls. A SourcedException gets the client's serviceName written onto it,
 * and any other throwable is left as it is. In both cases the error is returned as a failed
 * Future, so callers still see it.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.finagle.SourcedException;
import com.twitter.util.Function;
import com.twitter.util.Future;

import drasalio.service.qmodel.thriftjava.DrasalioUUID;

/**
     * Tags sourced exceptions with the service name and passes the failure on.
     */
    class QueryFailureHandler extends Function<Throwable, Future<DrasalioUUID>> {
        final DrasalioStatelessTService.FinagledClient client;
        QueryFailureHandler(DrasalioStatelessTService.FinagledClient client) { this.client = client; }
    
        public Future<DrasalioUUID> apply(Throwable t) {
          if (t instanceof SourcedException) {
            ((SourcedException) t).serviceName_$eq(client.serviceName);
          }
          return Future.<DrasalioUUID>exception(t);
        }
      }
