/*
 * Server-side query dispatch: decodes the arguments, finishes reading the message and calls the
 * implementation with the query. It then encodes the returned DrasalioUUID or a DrasalioTException
 * as reply bytes through the service, tagged with the request's seqid.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function2;
import com.twitter.util.Future;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;

import drasalio.service.qmodel.thriftjava.DrasalioUUID;

class StatefulServiceQueryHandler extends Function2<TProtocol, Integer, Future<byte[]>> {
  final DrasalioStatefulTService.FinagledService service;
  private final DrasalioStatefulTService.FutureIface iface;
  
  StatefulServiceQueryHandler(final DrasalioStatefulTService.FinagledService service, final DrasalioStatefulTService.FutureIface iface)
  {
    this.service = service;
    this.iface = iface;
  }
  
  public Future<byte[]> apply(TProtocol iprot, final Integer seqid)
  {
    try
    {
      final DrasalioStatefulTService.query$args args = DrasalioStatefulTService.query$args.decode(iprot);
      iprot.readMessageEnd();
      
      Future<DrasalioUUID> result;
      try
      {
        result = this.iface.query(args.query);
      } catch (Throwable t) {
        result = Future.exception(t);
      }
      // rescue comes after flatMap, so a failure while encoding the success reply also reaches the
      // recover step.
      return result.flatMap(new StatefulServiceQueryReply(this, seqid))
          .rescue(new StatefulServiceQueryRecover(this, seqid));
    }
    catch (TProtocolException e) {
      // Malformed arguments get a PROTOCOL_ERROR application exception reply after the message end
      // is read; if that read also fails, the future fails instead.
      try {
        iprot.readMessageEnd();
        return this.service.exception("query", seqid, TApplicationException.PROTOCOL_ERROR, e.getMessage());
      } catch (Exception unrecoverable) {
        return Future.exception(unrecoverable);
      }
    }
    catch (Throwable t) {
      return Future.exception(t);
    }
  }
}
