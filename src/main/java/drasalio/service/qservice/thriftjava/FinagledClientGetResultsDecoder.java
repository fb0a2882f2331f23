/*
 * Decodes the raw reply bytes of a getResults call into a future result frame. A declared error in
 * the decoded result is checked first and fails the future. Otherwise a set success field
 * completes it. A reply with neither field, or bytes that fail to decode, fails it.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import org.apache.thrift.TException;

class FinagledClientGetResultsDecoder extends Function<byte[], Future<DrasalioTResultFrame>> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientGetResultsDecoder(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public Future<DrasalioTResultFrame> apply(byte[] in) {
    try {
      DrasalioCombinedStatefulTService.getResults$result response = client.decodeResponse(
          in, DrasalioCombinedStatefulTService.getResults$result.CODEC);
      


      { 
        // The declared error is checked before success, so a reply with ex set fails even if a
        // success value were also present.
        Exception exception = null;
        if (exception == null && response.ex.isDefined()) {
          exception = response.ex.get();
        }
        if (exception != null) {
          return Future.exception(exception);
        }
      }
      
      if (response.success.isDefined()) {
        return Future.value(response.success.get());
      } else {
        // Neither field is set here, and the client builds the failure with the method name.
        return Future.exception(client.missingResult("getResults"));
      }
    } catch (TException e) {
      return Future.exception(e);
    }
  }
}
