/*
 * Serves one addServiceEndpoint request: reads its arguments off the protocol, calls the
 * implementation with the endpoint, and chains the reply and recover steps so the result is
 * serialized as a reply bound to the request's seqid.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function2;
import com.twitter.util.Future;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;

class MetaServiceAddServiceEndpointHandler extends Function2<TProtocol, Integer, Future<byte[]>> {
  final DrasalioMetaTService.FinagledService service;
  private final DrasalioMetaTService.FutureIface iface;

  MetaServiceAddServiceEndpointHandler(DrasalioMetaTService.FinagledService service, DrasalioMetaTService.FutureIface iface)
  {
    this.service = service;
    this.iface = iface;
  }

  public Future<byte[]> apply(TProtocol iprot, Integer seqid) {
    try {
      DrasalioMetaTService.addServiceEndpoint$args args = DrasalioMetaTService.addServiceEndpoint$args.decode(iprot);
      iprot.readMessageEnd();
      Future<DrasalioTServiceEndpoint> serviced;
      try {
        serviced = this.iface.addServiceEndpoint(args.endpoint);
      } catch (Throwable t) {
        // A synchronous throw from the implementation becomes a failed future, so it takes the
        // same path as an asynchronous failure.
        serviced = Future.exception(t);
      }
      // Reply runs only on success; failures go to Recover, which passes them on unchanged.
      return serviced.flatMap(new MetaServiceAddServiceEndpointReply(this, seqid))
        .rescue(new MetaServiceAddServiceEndpointRecover(this));

    } catch (TProtocolException e) {
      // For malformed arguments, finish reading the message and reply with PROTOCOL_ERROR. If
      // even that fails, fail the future.
      try {
        iprot.readMessageEnd();
        return this.service.exception("addServiceEndpoint", seqid, TApplicationException.PROTOCOL_ERROR, e.getMessage());
      } catch (Exception unrecoverable) {
        return Future.exception(unrecoverable);
      }
    }
    catch (Throwable t) {
      // Any other failure while reading the request fails the future without writing a reply.
      return Future.exception(t);
    }
  }
}
