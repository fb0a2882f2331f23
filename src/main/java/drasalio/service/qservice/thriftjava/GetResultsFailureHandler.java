/*
 * Failure step for getResults calls. When the throwable is a SourcedException, it records the
 * client's serviceName on it. It then returns the error as a failed Future, so the failure keeps
 * propagating instead of being recovered.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.finagle.SourcedException;
import com.twitter.util.Function;
import com.twitter.util.Future;

/**
     * Tags sourced exceptions with the service name and passes the failure on.
     */
    class GetResultsFailureHandler extends Function<Throwable, Future<DrasalioTResultFrame>> {
        final DrasalioStatelessTService.FinagledClient client;
        GetResultsFailureHandler(DrasalioStatelessTService.FinagledClient client) { this.client = client; }
    
        public Future<DrasalioTResultFrame> apply(Throwable t) {
          if (t instanceof SourcedException) {
            ((SourcedException) t).serviceName_$eq(client.serviceName);
          }
          return Future.<DrasalioTResultFrame>exception(t);
        }
      }
