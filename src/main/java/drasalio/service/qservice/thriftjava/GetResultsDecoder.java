/*
 * Turns a raw getResults reply into a Future of a DrasalioTResultFrame, using the owning client's
 * decodeResponse with the getResults$result codec. A declared exception in the reply, a reply with
 * no result, and a decode error all end as a failed Future instead of a thrown exception.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import org.apache.thrift.TException;

/**
     * Decodes a getResults response into its result or its declared exception.
     */
    class GetResultsDecoder extends Function<byte[], Future<DrasalioTResultFrame>> {
        final DrasalioStatelessTService.FinagledClient client;
        GetResultsDecoder(DrasalioStatelessTService.FinagledClient client) { this.client = client; }
        
        public Future<DrasalioTResultFrame> apply(byte[] in) {
            try { 
                DrasalioStatelessTService.getResults$result result = client.decodeResponse(in, DrasalioStatelessTService.getResults$result.CODEC);
    
                
                Exception exception = null;
                
                
                // The declared exception is checked before success, so a reply that carries both
                // fails.
                if (exception == null && result.ex.isDefined()) {
                    exception = result.ex.get();
                }
                 
                if (exception != null) {
                    return Future.<DrasalioTResultFrame>exception(exception);
                }
                
                if (result.success.isDefined()) {
                    return Future.value(result.success.get());
                }
                return Future.<DrasalioTResultFrame>exception(client.missingResult("getResults"));
            } catch (TException e) {
              // A decode error becomes a failed Future rather than escaping as a throw.
              return Future.<DrasalioTResultFrame>exception(e);
            }
        }
      }
