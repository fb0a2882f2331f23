package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function2;
import com.twitter.util.Future;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;

import drasalio.service.qmodel.thriftjava.DrasalioUUID;

class QueryHandler extends Function2<TProtocol, Integer, Future<byte[]>> {
        final DrasalioStatelessTService.FinagledService service;
        private final DrasalioStatelessTService.FutureIface iface;
        QueryHandler(DrasalioStatelessTService.FinagledService service,
          DrasalioStatelessTService.FutureIface iface) { this.service = service; this.iface = iface; }
    
        public Future<byte[]> apply(TProtocol iprot, Integer seqid) {
          try {
            DrasalioStatelessTService.query$args args = DrasalioStatelessTService.query$args.decode(iprot);
            // The message end is read before calling the implementation, so the whole request is
            // consumed first.
            iprot.readMessageEnd();
            Future<DrasalioUUID> result;
            try {
              result = iface.query(args.query);
            } catch (Throwable t) {
              result = Future.exception(t);
            }
            return result.flatMap(new QueryReplyOnSuccess(this, seqid))
              .rescue(new QueryReplyOnFailure(this, seqid));
          } catch (TProtocolException e) {
            try {
              // Malformed arguments still have their message end read, then get a PROTOCOL_ERROR
              // reply; if that read fails too, the future simply fails.
              iprot.readMessageEnd();
              return service.exception("query", seqid, TApplicationException.PROTOCOL_ERROR, e.getMessage());
            } catch (Exception unrecoverable) {
              return Future.exception(unrecoverable);
            }
          } catch (Throwable t) {
            return Future.exception(t);
          }
        }
      }
