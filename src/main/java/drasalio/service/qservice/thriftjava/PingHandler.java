/*
 * Serves the ping call, which carries no arguments. The argument struct is decoded and the message
 * end is read before iface.ping is invoked. The Boolean that iface returns is serialized as the
 * success field of a ping$result, tagged with the request's seqid. A protocol error while reading
 * produces a PROTOCOL_ERROR application exception. Any other failure, including one from iface, is
 * returned as a failed future.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Function2;
import com.twitter.util.Future;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;

class PingHandler extends Function2<TProtocol, Integer, Future<byte[]>> {

  final DrasalioCombinedStatefulTService.FinagledService service;

    private final DrasalioCombinedStatefulTService.FutureIface iface;

    PingHandler(DrasalioCombinedStatefulTService.FinagledService service,
                        DrasalioCombinedStatefulTService.FutureIface iface) {
    this.service = service;
    this.iface = iface;

        }

        public Future<byte[]> apply(final TProtocol iprot, final Integer seqid) {
          try {
            // The decoded value is discarded, but decoding still has to run so that the empty
            // argument struct is consumed before readMessageEnd.
            DrasalioCombinedStatefulTService.ping$args.decode(iprot);
              
              iprot.readMessageEnd();

                Future<java.lang.Boolean> result;
                try {
                result = iface.ping();
                } catch (Throwable e) {
                      // If iface.ping throws directly, the throwable becomes a failed future here,
                      // so apply itself never throws for that case.
                      result = Future.exception(e);
                }
                return result.flatMap(new Function<java.lang.Boolean, Future<byte[]>>() {
                @Override
                public Future<byte[]> apply(java.lang.Boolean value){
                    return service.reply("ping", seqid, new DrasalioCombinedStatefulTService.ping$result.Builder().success(value).build());
                  }
              }).rescue(new Function<Throwable, Future<byte[]>>() {
                @Override
                public Future<byte[]> apply(Throwable t) {
                    // No exception is declared for ping, so nothing is turned into a reply here
                    // and the failure passes through unchanged.
                    return Future.exception(t);
                }
              });
        }
        catch (TProtocolException e) {
          try {
            iprot.readMessageEnd();
            return service.exception("ping", seqid, TApplicationException.PROTOCOL_ERROR, e.getMessage());
          } catch (Exception ex) {
            return Future.exception(ex);
          }
        }
        catch (Throwable t) {
          return Future.exception(t);
        }
        
      }
}
