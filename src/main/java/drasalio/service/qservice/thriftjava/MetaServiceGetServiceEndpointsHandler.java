/*
 * Handles a getServiceEndpoints request, which has no arguments: it consumes the empty argument
 * struct, calls the implementation, and turns the returned list into a reply for the request's
 * seqid.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function2;
import com.twitter.util.Future;

import java.util.List;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;

class MetaServiceGetServiceEndpointsHandler extends Function2<TProtocol, Integer, Future<byte[]>> {
  final DrasalioMetaTService.FinagledService service;
  private final DrasalioMetaTService.FutureIface iface;

  MetaServiceGetServiceEndpointsHandler(DrasalioMetaTService.FinagledService service, DrasalioMetaTService.FutureIface iface)
  {
    this.service = service;
    this.iface = iface;
  }

  public Future<byte[]> apply(TProtocol iprot, Integer seqid) {
    try {
      // The decoded arguments are unused, but decoding still consumes the struct so readMessageEnd
      // finds the protocol at the end of the message.
      DrasalioMetaTService.getServiceEndpoints$args.decode(iprot);
      iprot.readMessageEnd();
      Future<List<DrasalioTServiceEndpoint>> serviced;
      try {
        serviced = this.iface.getServiceEndpoints();
      } catch (Throwable t) {
        // A throw from the implementation is wrapped as a failed future so it joins the
        // asynchronous failure path.
        serviced = Future.exception(t);
      }
      return serviced.flatMap(new MetaServiceGetServiceEndpointsReply(this, seqid))
        .rescue(new MetaServiceGetServiceEndpointsRecover(this));

    } catch (TProtocolException e) {
      // For malformed arguments, finish the message and answer with PROTOCOL_ERROR. If that
      // fails too, fail the future.
      try {
        iprot.readMessageEnd();
        return this.service.exception("getServiceEndpoints", seqid, TApplicationException.PROTOCOL_ERROR, e.getMessage());
      } catch (Exception unrecoverable) {
        return Future.exception(unrecoverable);
      }
    }
    catch (Throwable t) {
      // Other failures fail the future without writing a reply.
      return Future.exception(t);
    }
  }
}
