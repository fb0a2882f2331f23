/*
 * Turns a raw getResults response into a future for the client. The bytes are decoded with the
 * result codec; a declared error fails the future and a success value completes it. A response
 * carrying neither becomes the client's missing-result failure.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import org.apache.thrift.TException;

class StatefulClientGetResultsDecoder extends Function<byte[], Future<DrasalioTResultFrame>> {
  final DrasalioStatefulTService.FinagledClient client;
  
  StatefulClientGetResultsDecoder(final DrasalioStatefulTService.FinagledClient client)
  {
    this.client = client;
  }
  
  /**
   * A TException from decoding is caught and returned as a failed future instead of escaping
   * apply.
   */
  public Future<DrasalioTResultFrame> apply(byte[] in) { try {
      DrasalioStatefulTService.getResults$result result = this.client.decodeResponse(in, DrasalioStatefulTService.getResults$result.CODEC);
      
      Exception exception = null;
      if (exception == null && result.ex.isDefined()) exception = result.ex.get();
      if (exception != null) return Future.exception(exception);
      if (result.success.isDefined()) return Future.value(result.success.get());
      return Future.exception(this.client.missingResult("getResults"));
    } catch (TException e) {
      return Future.exception(e);
    }
  }
}
