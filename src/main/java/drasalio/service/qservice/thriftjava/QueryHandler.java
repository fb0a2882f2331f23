/*
 * Reads the query arguments, ends the message, and calls iface. Two kinds of failure reach the
 * client as replies. A TProtocolException while reading becomes a PROTOCOL_ERROR application
 * exception through service.exception. A DrasalioTException from iface is written into the result
 * struct. Other throwables leave apply as failed futures, so whatever invoked the handler decides
 * how to report them.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Function2;
import com.twitter.util.Future;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;

import drasalio.service.qmodel.thriftjava.DrasalioUUID;

/**
 * Serves the query call. It hands the decoded query to iface and replies with the DrasalioUUID that
 * it produces.
 */
class QueryHandler extends Function2<TProtocol, Integer, Future<byte[]>> {

  final DrasalioCombinedStatefulTService.FinagledService service;

    private final DrasalioCombinedStatefulTService.FutureIface iface;

    QueryHandler(DrasalioCombinedStatefulTService.FinagledService service,
                        DrasalioCombinedStatefulTService.FutureIface iface) {
    this.service = service;
    this.iface = iface;

        }

        public Future<byte[]> apply(final TProtocol iprot, final Integer seqid) {
          try {
          final DrasalioCombinedStatefulTService.query$args args =
            DrasalioCombinedStatefulTService.query$args.decode(iprot);
              
              // readMessageEnd must come after decode and before iface.query, so the whole request
              // is consumed from the protocol before any query work starts.
              iprot.readMessageEnd();

                Future<DrasalioUUID> result;
                try {
                result = iface.query(args.query);
                } catch (Throwable e) {
                      // A DrasalioTException thrown synchronously by iface is wrapped here, so the
                      // rescue below can still turn it into an ex reply instead of letting it
                      // escape apply.
                      result = Future.exception(e);
                }
                return result.flatMap(new Function<DrasalioUUID, Future<byte[]>>() {
                @Override
                public Future<byte[]> apply(DrasalioUUID value){
                    // The success field carries the DrasalioUUID from iface. It is tagged with
                    // "query" and seqid so the client can match the reply to its request.
                    return service.reply("query", seqid, new DrasalioCombinedStatefulTService.query$result.Builder().success(value).build());
                  }
              }).rescue(new Function<Throwable, Future<byte[]>>() {
                @Override
                public Future<byte[]> apply(Throwable t) {
                    // DrasalioTException is the exception declared for this call, so it is serialized
                    // into the result's ex field and reaches the client as a reply. Any other
                    // failure stays a failed future.
                    if (t instanceof DrasalioTException) {
                      return service.reply("query", seqid, new DrasalioCombinedStatefulTService.query$result.Builder().ex((DrasalioTException) t).build());
                    }
                    return Future.exception(t);
                }
              });
        }
        catch (TProtocolException e) {
          // Only reading can end up here, because the iface call catches everything itself. If
          // readMessageEnd or service.exception throws, that exception is returned as a failed
          // future.
          try {
            iprot.readMessageEnd();
            return service.exception("query", seqid, TApplicationException.PROTOCOL_ERROR, e.getMessage());
          } catch (Exception ex) {
            return Future.exception(ex);
          }
        }
        catch (Throwable t) {
          return Future.exception(t);
        }
        
      }
}
