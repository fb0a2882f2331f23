/*
 * Turns the raw bytes of a query reply into a future UUID: the client's decodeResponse reads them
 * with the query result codec, then the decoded result either completes the future or fails it.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import org.apache.thrift.TException;

import drasalio.service.qmodel.thriftjava.DrasalioUUID;

class StatefulClientQueryDecoder extends Function<byte[], Future<DrasalioUUID>> {
  final DrasalioStatefulTService.FinagledClient client;
  
  StatefulClientQueryDecoder(final DrasalioStatefulTService.FinagledClient client)
  {
    this.client = client;
  }
  
  /**
   * Decodes a query response. A declared exception in the result takes priority over success. A
   * result with neither set fails with missingResult.
   */
  public Future<DrasalioUUID> apply(byte[] in) { try {
      DrasalioStatefulTService.query$result result = this.client.decodeResponse(in, DrasalioStatefulTService.query$result.CODEC);
      
      // Starts as null, so the check below always falls through to result.ex.
      Exception exception = null;
      if (exception == null && result.ex.isDefined()) exception = result.ex.get();
      if (exception != null) return Future.exception(exception);
      if (result.success.isDefined()) return Future.value(result.success.get());
      return Future.exception(this.client.missingResult("query"));
    } catch (TException e) {
      // A decoding error becomes a failed future instead of being thrown to the caller.
      return Future.exception(e);
    }
  }
}
