/*
 * Takes the bytes of a query reply through the query result codec and settles a future from the
 * outcome. The declared ex field is checked first, then success. A reply with neither field, or a
 * TException thrown while decoding, also ends as a failed future.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import org.apache.thrift.TException;

import drasalio.service.qmodel.thriftjava.DrasalioUUID;

/**
 * Turns one raw query reply into a future DrasalioUUID; a declared error in the reply wins over any
 * result.
 */
class FinagledClientQueryDecoder extends Function<byte[], Future<DrasalioUUID>> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientQueryDecoder(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public Future<DrasalioUUID> apply(byte[] in) {
    try {
      DrasalioCombinedStatefulTService.query$result response = client.decodeResponse(
          in, DrasalioCombinedStatefulTService.query$result.CODEC);
      


      { 
        // Only one declared error field exists, so this block fails the future exactly when ex is
        // set.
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
        // The reply had no error and no value, so the client makes the failure, passing it the
        // method name.
        return Future.exception(client.missingResult("query"));
      }
    } catch (TException e) {
      // Covers bytes that cannot be decoded, which are reported through the future instead of
      // being thrown to the caller.
      return Future.exception(e);
    }
  }
}
