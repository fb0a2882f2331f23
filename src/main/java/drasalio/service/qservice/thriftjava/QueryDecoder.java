/*
 * Turns a raw query reply into a Future of the DrasalioUUID it returns, decoding with the owning
 * client's decodeResponse and the query$result codec. A declared exception, a reply with neither
 * field set, and a decode error each become a failed Future rather than a thrown exception.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import org.apache.thrift.TException;

import drasalio.service.qmodel.thriftjava.DrasalioUUID;

/**
     * Decodes a query response into its result or its declared exception.
     */
    class QueryDecoder extends Function<byte[], Future<DrasalioUUID>> {
        final DrasalioStatelessTService.FinagledClient client;
        QueryDecoder(DrasalioStatelessTService.FinagledClient client) { this.client = client; }
        
        public Future<DrasalioUUID> apply(byte[] in) {
            try { 
                DrasalioStatelessTService.query$result result = client.decodeResponse(in, DrasalioStatelessTService.query$result.CODEC);
    
                
                Exception exception = null;
                
                
                // The exception field wins over success, so a reply with both set fails.
                if (exception == null && result.ex.isDefined()) {
                    exception = result.ex.get();
                }
                 
                if (exception != null) {
                    return Future.<DrasalioUUID>exception(exception);
                }
                
                if (result.success.isDefined()) {
                    return Future.value(result.success.get());
                }
                // When neither field is set, the client builds the failure, tagged with the method
                // name "query".
                return Future.<DrasalioUUID>exception(client.missingResult("query"));
            } catch (TException e) {
              return Future.<DrasalioUUID>exception(e);
            }
        }
      }
