/*
 * Serves the shutdown call. The argument struct, which holds waitNanos, is decoded and the message
 * end is read. That value is passed to iface.shutdown, and an empty result is replied once the
 * returned future succeeds. A TProtocolException while reading becomes a PROTOCOL_ERROR
 * application exception with the same seqid. All other failures are returned as failed futures.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Function2;
import com.twitter.util.Future;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;

class ShutdownHandler extends Function2<TProtocol, Integer, Future<byte[]>> {

  final DrasalioCombinedStatefulTService.FinagledService service;

    private final DrasalioCombinedStatefulTService.FutureIface iface;

    ShutdownHandler(DrasalioCombinedStatefulTService.FinagledService service,
                        DrasalioCombinedStatefulTService.FutureIface iface) {
    this.service = service;
    this.iface = iface;

        }

        public Future<byte[]> apply(final TProtocol iprot, final Integer seqid) {
          try {
          final DrasalioCombinedStatefulTService.shutdown$args args =
            DrasalioCombinedStatefulTService.shutdown$args.decode(iprot);
              
              // The message end is read before iface.shutdown, so the request is fully consumed
              // before shutdown begins.
              iprot.readMessageEnd();

                Future<java.lang.Void> result;
                try {
                // args.waitNanos goes to iface unchanged. This handler does no waiting of its own;
                // the reply is produced only when the future from iface completes.
                result = iface.shutdown(args.waitNanos);
                } catch (Throwable e) {
                      result = Future.exception(e);
                }
                return result.flatMap(new Function<java.lang.Void, Future<byte[]>>() {
                @Override
                public Future<byte[]> apply(java.lang.Void value){
                    // The Void result carries no data, so the result struct is built with no
                    // fields set and serialized with seqid.
                    return service.reply("shutdown", seqid, new DrasalioCombinedStatefulTService.shutdown$result.Builder().build());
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
            // Reached only from reading errors, since the iface call catches its own throwables.
            return service.exception("shutdown", seqid, TApplicationException.PROTOCOL_ERROR, e.getMessage());
          } catch (Exception ex) {
            return Future.exception(ex);
          }
        }
        catch (Throwable t) {
          return Future.exception(t);
        }
        
      }
}
