/*
 * Handles one addServiceEndpoint request. It decodes the argument struct from iprot, reads the
 * message end, and passes the endpoint to iface. When the returned future succeeds,
 * FinagledServiceAddServiceEndpointReply turns its value into reply bytes. A TProtocolException
 * raised while reading the request is answered with a PROTOCOL_ERROR application exception. Every
 * other failure is returned as a failed future.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Function2;
import com.twitter.util.Future;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;

class AddServiceEndpointHandler extends Function2<TProtocol, Integer, Future<byte[]>> {

  final DrasalioCombinedStatefulTService.FinagledService service;

    private final DrasalioCombinedStatefulTService.FutureIface iface;

    AddServiceEndpointHandler(DrasalioCombinedStatefulTService.FinagledService service,
                        DrasalioCombinedStatefulTService.FutureIface iface) {
    this.service = service;
    this.iface = iface;

        }

        public Future<byte[]> apply(final TProtocol iprot, final Integer seqid) {
          try {
          final DrasalioCombinedStatefulTService.addServiceEndpoint$args args =
            DrasalioCombinedStatefulTService.addServiceEndpoint$args.decode(iprot);
              
              // The message end has to be consumed after the arguments and before iface runs, so
              // that nothing of this request is left unread on the protocol.
              iprot.readMessageEnd();

                Future<drasalio.service.qservice.thriftjava.DrasalioTServiceEndpoint> result;
                try {
                result = iface.addServiceEndpoint(args.endpoint);
                } catch (Throwable e) {
                      // A synchronous throw from iface becomes a failed future, so it takes the
                      // same rescue path as an asynchronous failure instead of escaping apply.
                      result = Future.exception(e);
                }
                // FinagledServiceAddServiceEndpointReply echoes the seqid so the client can match
                // this reply to its request.
                return result.flatMap(new FinagledServiceAddServiceEndpointReply(this, seqid)).rescue(new Function<Throwable, Future<byte[]>>() {
                @Override
                public Future<byte[]> apply(Throwable t) {
                    return Future.exception(t);
                }
              });
        }
        catch (TProtocolException e) {
          // The iface call is guarded by its own try, so this catch only sees errors from decode
          // or readMessageEnd. The message end is still read before the error reply is built.
          try {
            iprot.readMessageEnd();
            return service.exception("addServiceEndpoint", seqid,TApplicationException.PROTOCOL_ERROR, e.getMessage());
          } catch (Exception ex) {
            return Future.exception(ex);
          }
        }
        catch (Throwable t) {
          return Future.exception(t);
        }
        
      }
}
