/*
 * Serves refreshServiceEndpoint, a call whose result carries no value. The endpointID is decoded
 * and the message end is read. The ID is then passed to iface, and an empty result struct is
 * serialized once the returned future succeeds. Reading errors of type TProtocolException are
 * answered with a PROTOCOL_ERROR application exception. Other failures, including every failure
 * from iface, become failed futures because no exception is declared for this call.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Function2;
import com.twitter.util.Future;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;

class RefreshServiceEndpointHandler extends Function2<TProtocol, Integer, Future<byte[]>> {

  final DrasalioCombinedStatefulTService.FinagledService service;

    private final DrasalioCombinedStatefulTService.FutureIface iface;

    RefreshServiceEndpointHandler(DrasalioCombinedStatefulTService.FinagledService service,
                        DrasalioCombinedStatefulTService.FutureIface iface) {
    this.service = service;
    this.iface = iface;

        }

        public Future<byte[]> apply(final TProtocol iprot, final Integer seqid) {
          try {
          final DrasalioCombinedStatefulTService.refreshServiceEndpoint$args args =
            DrasalioCombinedStatefulTService.refreshServiceEndpoint$args.decode(iprot);
              
              // Consuming the message end before calling iface leaves no part of this request
              // unread on the protocol.
              iprot.readMessageEnd();

                Future<java.lang.Void> result;
                try {
                result = iface.refreshServiceEndpoint(args.endpointID);
                } catch (Throwable e) {
                      // A throw from iface is turned into a failed future, so both synchronous and
                      // asynchronous errors pass through the same rescue.
                      result = Future.exception(e);
                }
                return result.flatMap(new Function<java.lang.Void, Future<byte[]>>() {
                @Override
                public Future<byte[]> apply(java.lang.Void value){
                    // The Void value is ignored. The empty result struct still goes out with
                    // seqid, which tells the client the refresh completed.
                    return service.reply("refreshServiceEndpoint", seqid, new DrasalioCombinedStatefulTService.refreshServiceEndpoint$result.Builder().build());
                  }
              }).rescue(new Function<Throwable, Future<byte[]>>() {
                @Override
                public Future<byte[]> apply(Throwable t) {
                    return Future.exception(t);
                }
              });
        }
        catch (TProtocolException e) {
          try {
            iprot.readMessageEnd();
            // The error reply is sent under the same method name and seqid as a normal reply, so
            // the client's pending call fails rather than waiting.
            return service.exception("refreshServiceEndpoint", seqid, TApplicationException.PROTOCOL_ERROR, e.getMessage());
          } catch (Exception ex) {
            return Future.exception(ex);
          }
        }
        catch (Throwable t) {
          return Future.exception(t);
        }
        
      }
}
