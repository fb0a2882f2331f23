/*
 * Decodes the reply to a ping call into its Boolean answer.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

import org.apache.thrift.TException;

class MetaClientPingDecoder extends Function<byte[], Future<Boolean>> {
  final DrasalioMetaTService.FinagledClient client;

  MetaClientPingDecoder(DrasalioMetaTService.FinagledClient client) {
    this.client = client;
  }

  public Future<Boolean> apply(byte[] in)
  {
    try
    {
      DrasalioMetaTService.ping$result result = 
        this.client.decodeResponse(in, 
        DrasalioMetaTService.ping$result.CODEC);
      // If the result's success field is unset the reply held no answer, so the future fails with
      // the client's missingResult error for "ping".
      if (!result.success.isDefined()) return Future.exception(this.client.missingResult("ping"));
      return Future.value(result.success.get());
    } catch (TException e) {
      return Future.exception(e);
    }
  }
}
