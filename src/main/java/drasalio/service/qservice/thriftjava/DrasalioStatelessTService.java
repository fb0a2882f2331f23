/*
 * Defines the Thrift wire structs, the Finagle client and server, and the server-side handlers for
 * a paged query service. query sends a DrasalioTQuery and returns a DrasalioUUID. getResults sends
 * that id plus an int page index and returns a DrasalioTResultFrame. On the server, each handler
 * decodes its args struct, reads the message end and calls the FutureIface implementation. Its
 * ReplyOnSuccess or ReplyOnFailure function then encodes the outcome as the matching result
 * struct. A DrasalioTException is returned inside the result. A protocol error in the arguments
 * gets a PROTOCOL_ERROR application exception, and any other failure fails the future.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.finagle.Service;
import com.twitter.finagle.stats.StatsReceiver;
import com.twitter.finagle.thrift.ThriftClientRequest;
import com.twitter.scrooge.Option;
import com.twitter.scrooge.ThriftStruct;
import com.twitter.scrooge.ThriftStructCodec;
import com.twitter.scrooge.ThriftStructCodec3;
import com.twitter.util.Function;
import com.twitter.util.Function2;
import com.twitter.util.Future;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

import drasalio.service.qmodel.thriftjava.DrasalioTQuery;
import drasalio.service.qmodel.thriftjava.DrasalioUUID;

/**
 * Stateless query service: a query is submitted, and each page of its results is fetched by the
 * query's id and the page's index.
 */
public class DrasalioStatelessTService {
  /**
   * Contract that the server handlers delegate to and the client implements. The handlers cope
   * with both a returned failed future and a synchronous throw from an implementation.
   */
  public interface FutureIface {
    Future<DrasalioUUID> query(DrasalioTQuery query);
    Future<DrasalioTResultFrame> getResults(DrasalioUUID queryId, int pageIndex);
  }

  /**
   * Argument envelope for query, named query_args on the wire, with the submitted query as struct
   * field 1.
   */
  public static class query$args implements ThriftStruct {
    private static final TStruct STRUCT = new TStruct("query_args");
    private static final TField QueryField = new TField("query", TType.STRUCT, (short) 1);
    /**
     * Null after decoding when field 1 was absent or was not a struct.
     */
    final DrasalioTQuery query;

    public static ThriftStructCodec<query$args> CODEC = new ThriftStructCodec3<query$args>() {
      public query$args decode(TProtocol _iprot) throws TException {
        DrasalioTQuery query = null;
        Boolean _done = false;
        _iprot.readStructBegin();
        // Fields are read until STOP. An unknown id, or a known id with the wrong type, is skipped
        // with TProtocolUtil.skip so the reader stays positioned at the next field header.
        while (!_done) {
          TField _field = _iprot.readFieldBegin();
          if (_field.type == TType.STOP) {
            _done = true;
            continue;
          }
          switch (_field.id) {
            case 1: // query
              switch (_field.type) {
                case TType.STRUCT:
                  query = DrasalioTQuery.decode(_iprot);
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              break;
            default:
              TProtocolUtil.skip(_iprot, _field.type);
          }
          // Called for decoded and skipped fields alike, so each readFieldBegin has its matching
          // end.
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        return new query$args(query);
      }

      public void encode(query$args struct, TProtocol oprot) throws TException {
        struct.write(oprot);
      }
    };

    public static query$args decode(TProtocol _iprot) throws TException {
      return CODEC.decode(_iprot);
    }

    public query$args(DrasalioTQuery query) {
      this.query = query;
    }

    /**
     * Field 1 is always emitted and query.write is called directly, so query must be non-null
     * here.
     */
    public void write(TProtocol _oprot) throws TException {
      _oprot.writeStructBegin(STRUCT);
      _oprot.writeFieldBegin(QueryField);
      query.write(_oprot);
      _oprot.writeFieldEnd();
      _oprot.writeFieldStop();
      _oprot.writeStructEnd();
    }
  }

  /**
   * Reply envelope for query. success (field 0) and ex (field 1) are separate Options, each
   * defined only when that field was present on the wire.
   */
  public static class query$result implements ThriftStruct {
    private static final TStruct STRUCT = new TStruct("query_result");
    private static final TField SuccessField = new TField("success", TType.STRUCT, (short) 0);
    final Option<DrasalioUUID> success;
    private static final TField ExField = new TField("ex", TType.STRUCT, (short) 1);
    final Option<DrasalioTException> ex;

    /**
     * Each setter records a got flag with the value, and build turns each flag into a defined or
     * empty Option. A later call to the same setter replaces the earlier value.
     */
    public static class Builder {
      private DrasalioUUID _success = null;
      private Boolean _got_success = false;
      public Builder success(DrasalioUUID value) {
        _success = value;
        _got_success = true;
        return this;
      }

      private DrasalioTException _ex = null;
      private Boolean _got_ex = false;
      public Builder ex(DrasalioTException value) {
        _ex = value;
        _got_ex = true;
        return this;
      }

      public query$result build() {
        return new query$result(Option.make(_got_success, _success), Option.make(_got_ex, _ex));
      }
    }

    public static ThriftStructCodec<query$result> CODEC = new ThriftStructCodec3<query$result>() {
      public query$result decode(TProtocol _iprot) throws TException {
        // Decoding goes through a Builder, so a field missing from the bytes ends up as an empty
        // Option, not as null.
        Builder builder = new Builder();
        Boolean _done = false;
        _iprot.readStructBegin();
        while (!_done) {
          TField _field = _iprot.readFieldBegin();
          if (_field.type == TType.STOP) {
            _done = true;
            continue;
          }
          switch (_field.id) {
            case 0: // success
              switch (_field.type) {
                case TType.STRUCT:
                  builder.success(DrasalioUUID.decode(_iprot));
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              break;
            case 1: // ex
              switch (_field.type) {
                case TType.STRUCT:
                  builder.ex(DrasalioTException.decode(_iprot));
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              break;
            default:
              TProtocolUtil.skip(_iprot, _field.type);
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        return builder.build();
      }

      public void encode(query$result struct, TProtocol oprot) throws TException {
        struct.write(oprot);
      }
    };

    public static query$result decode(TProtocol _iprot) throws TException {
      return CODEC.decode(_iprot);
    }

    public query$result(Option<DrasalioUUID> success, Option<DrasalioTException> ex) {
      this.success = success;
      this.ex = ex;
    }

    /**
     * Only defined Options are written. With neither defined, the struct holds just STOP.
     */
    public void write(TProtocol _oprot) throws TException {
      _oprot.writeStructBegin(STRUCT);
      if (success.isDefined()) {
        _oprot.writeFieldBegin(SuccessField);
        success.get().write(_oprot);
        _oprot.writeFieldEnd();
      }
      if (ex.isDefined()) {
        _oprot.writeFieldBegin(ExField);
        ex.get().write(_oprot);
        _oprot.writeFieldEnd();
      }
      _oprot.writeFieldStop();
      _oprot.writeStructEnd();
    }
  }

  /**
   * Arguments for getResults: queryId as struct field 1 and pageIndex as i32 field 2, written in
   * that order.
   */
  public static class getResults$args implements ThriftStruct {
    private static final TStruct STRUCT = new TStruct("getResults_args");
    private static final TField QueryIdField = new TField("queryId", TType.STRUCT, (short) 1);
    final DrasalioUUID queryId;
    private static final TField PageIndexField = new TField("pageIndex", TType.I32, (short) 2);
    final int pageIndex;

    public static ThriftStructCodec<getResults$args> CODEC = new ThriftStructCodec3<getResults$args>() {
      public getResults$args decode(TProtocol _iprot) throws TException {
        DrasalioUUID queryId = null;
        // Defaults to 0 when field 2 is absent or not an i32, so a request without a page index is
        // read as page 0 rather than rejected.
        int pageIndex = 0;
        Boolean _done = false;
        _iprot.readStructBegin();
        while (!_done) {
          TField _field = _iprot.readFieldBegin();
          if (_field.type == TType.STOP) {
            _done = true;
            continue;
          }
          // Fields are matched by id, not by position. For example, pageIndex 3 sent before
          // queryId still yields getResults$args(queryId, 3).
          switch (_field.id) {
            case 1: // queryId
              switch (_field.type) {
                case TType.STRUCT:
                  queryId = DrasalioUUID.decode(_iprot);
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              break;
            case 2: // pageIndex
              switch (_field.type) {
                case TType.I32:
                  pageIndex = _iprot.readI32();
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              break;
            default:
              TProtocolUtil.skip(_iprot, _field.type);
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        return new getResults$args(queryId, pageIndex);
      }

      public void encode(getResults$args struct, TProtocol oprot) throws TException {
        struct.write(oprot);
      }
    };

    public static getResults$args decode(TProtocol _iprot) throws TException {
      return CODEC.decode(_iprot);
    }

    public getResults$args(DrasalioUUID queryId, int pageIndex) {
      this.queryId = queryId;
      this.pageIndex = pageIndex;
    }

    /**
     * Both fields are always written. pageIndex goes out as a plain i32 with no range check, so
     * any int value, negatives included, reaches the server unchanged.
     */
    public void write(TProtocol _oprot) throws TException {
      _oprot.writeStructBegin(STRUCT);
      _oprot.writeFieldBegin(QueryIdField);
      queryId.write(_oprot);
      _oprot.writeFieldEnd();
      _oprot.writeFieldBegin(PageIndexField);
      _oprot.writeI32(pageIndex);
      _oprot.writeFieldEnd();
      _oprot.writeFieldStop();
      _oprot.writeStructEnd();
    }
  }

  /**
   * Reply envelope for getResults, with the same two-Option layout as query$result but a
   * DrasalioTResultFrame as the success value.
   */
  public static class getResults$result implements ThriftStruct {
    private static final TStruct STRUCT = new TStruct("getResults_result");
    private static final TField SuccessField = new TField("success", TType.STRUCT, (short) 0);
    final Option<DrasalioTResultFrame> success;
    private static final TField ExField = new TField("ex", TType.STRUCT, (short) 1);
    final Option<DrasalioTException> ex;

    public static class Builder {
      private DrasalioTResultFrame _success = null;
      private Boolean _got_success = false;
      public Builder success(DrasalioTResultFrame value) {
        _success = value;
        _got_success = true;
        return this;
      }

      private DrasalioTException _ex = null;
      private Boolean _got_ex = false;
      public Builder ex(DrasalioTException value) {
        _ex = value;
        _got_ex = true;
        return this;
      }

      public getResults$result build() {
        return new getResults$result(Option.make(_got_success, _success), Option.make(_got_ex, _ex));
      }
    }

    /**
     * Same Builder-based decoding as query$result. A duplicated success or ex field keeps its last
     * value.
     */
    public static ThriftStructCodec<getResults$result> CODEC = new ThriftStructCodec3<getResults$result>() {
      public getResults$result decode(TProtocol _iprot) throws TException {
        Builder builder = new Builder();
        Boolean _done = false;
        _iprot.readStructBegin();
        while (!_done) {
          TField _field = _iprot.readFieldBegin();
          if (_field.type == TType.STOP) {
            _done = true;
            continue;
          }
          switch (_field.id) {
            case 0: // success
              switch (_field.type) {
                case TType.STRUCT:
                  builder.success(DrasalioTResultFrame.decode(_iprot));
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              break;
            case 1: // ex
              switch (_field.type) {
                case TType.STRUCT:
                  builder.ex(DrasalioTException.decode(_iprot));
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              break;
            default:
              TProtocolUtil.skip(_iprot, _field.type);
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        return builder.build();
      }

      public void encode(getResults$result struct, TProtocol oprot) throws TException {
        struct.write(oprot);
      }
    };

    public static getResults$result decode(TProtocol _iprot) throws TException {
      return CODEC.decode(_iprot);
    }

    public getResults$result(Option<DrasalioTResultFrame> success, Option<DrasalioTException> ex) {
      this.success = success;
      this.ex = ex;
    }

    public void write(TProtocol _oprot) throws TException {
      _oprot.writeStructBegin(STRUCT);
      if (success.isDefined()) {
        _oprot.writeFieldBegin(SuccessField);
        success.get().write(_oprot);
        _oprot.writeFieldEnd();
      }
      if (ex.isDefined()) {
        _oprot.writeFieldBegin(ExField);
        ex.get().write(_oprot);
        _oprot.writeFieldEnd();
      }
      _oprot.writeFieldStop();
      _oprot.writeStructEnd();
    }
  }

  /**
   * Client side: each call's reply is decoded, tagged on failure and counted by the Query* and
   * GetResults* client pieces.
   */
  public static class FinagledClient extends FinagledClientBase implements FutureIface {
    /**
     * One stats object per call name, created with the client instance and shared by every call it
     * makes.
     */
    private final __Stats __stats_query = callStats("query");
    private final __Stats __stats_getResults = callStats("getResults");

    public FinagledClient(Service<ThriftClientRequest, byte[]> service, TProtocolFactory protocolFactory, String serviceName, StatsReceiver stats) {
      super(service, protocolFactory, serviceName, stats);
    }

    __Stats __stats_query() {
      return __stats_query;
    }

    __Stats __stats_getResults() {
      return __stats_getResults;
    }

    /**
     * flatMap decodes the reply, then rescue handles failures from both send and decoding. The
     * listener is attached last, so it records the outcome after rescue has run.
     */
    public Future<DrasalioUUID> query(DrasalioTQuery query) {
      return send("query", new query$args(query))
        .flatMap(new QueryDecoder(this))
        .rescue(new QueryFailureHandler(this))
        .addEventListener(new QueryStatsListener(this));
    }

    /**
     * pageIndex is sent as given, and the decode, rescue and stats steps run in the same order as
     * for query.
     */
    public Future<DrasalioTResultFrame> getResults(DrasalioUUID queryId, int pageIndex) {
      return send("getResults", new getResults$args(queryId, pageIndex))
        .flatMap(new GetResultsDecoder(this))
        .rescue(new GetResultsFailureHandler(this))
        .addEventListener(new GetResultsStatsListener(this));
    }
  }

  /**
   * Server side: each call's handler is registered under the call's name.
   */
  public static class FinagledService extends FinagledServiceBase {
    /**
     * Names match the strings the client passes to send, and one iface instance backs both
     * handlers.
     */
    public FinagledService(FutureIface iface, TProtocolFactory protocolFactory) {
      super(protocolFactory);
      register("query", new QueryHandler(this, iface));
      register("getResults", new GetResultsHandler(this, iface));
    }
  }

/**
 * Server handler for query. apply takes the input protocol, positioned at the arguments struct,
 * and the request's seqid. It returns the encoded reply bytes or a failed future.
 */
static class QueryHandler extends Function2<TProtocol, Integer, Future<byte[]>> {
        /**
         * Kept so the reply functions can reach reply and exception through handler.service.
         */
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
            // The implementation call has its own try, so a synchronous throw becomes a failed
            // future and takes the same reply path as an asynchronous failure.
            try {
              result = iface.query(args.query);
            } catch (Throwable t) {
              result = Future.exception(t);
            }
            // rescue is chained after flatMap, so it handles a failed implementation future and
            // also any failure while encoding the success reply.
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
            // Any other failure during decoding or reading the message end produces no reply and
            // fails the future. This includes a TException that is not a TProtocolException.
            return Future.exception(t);
          }
        }
      }

/**
       * Encodes a successful query result as a reply.
       */
      static class QueryReplyOnSuccess extends Function<DrasalioUUID, Future<byte[]>> {
        /**
         * Bound to one request: the seqid captured when the handler ran, and the handler that
         * reaches the service.
         */
        final QueryHandler handler;
        private final Integer seqid;
        QueryReplyOnSuccess(QueryHandler handler, Integer seqid) { this.handler = handler; this.seqid = seqid; }
        public Future<byte[]> apply(DrasalioUUID value) {
          // The request's seqid is echoed so the reply matches its request; only the success field
          // is set.
          return handler.service.reply("query", seqid, new DrasalioStatelessTService.query$result.Builder()
            .success(value)
            .build());
        }
      }

/**
       * In case of error
       */
      static class QueryReplyOnFailure extends Function<Throwable, Future<byte[]>> {
        /**
         * Holds the handler for access to its service and the seqid of the request being answered.
         */
        final QueryHandler handler;
        private final Integer seqid;
        QueryReplyOnFailure(QueryHandler handler, Integer seqid) { this.handler = handler; this.seqid = seqid; }  
        public Future<byte[]> apply(Throwable t) {
          // Only DrasalioTException, the declared exception, is encoded into a reply with ex set; any
          // other throwable stays a failed future.
          if (t instanceof DrasalioTException) {
            return handler.service.reply("query", seqid, new DrasalioStatelessTService.query$result.Builder()
              .ex((DrasalioTException) t)
              .build());
          }
          else {
            return Future.<byte[]>exception(t);
          }
        }
      }

/**
 * Server handler for getResults, with the same steps as QueryHandler: decode the args, read the
 * message end, call the implementation and encode the outcome under the request's seqid.
 */
static class GetResultsHandler extends Function2<TProtocol, Integer, Future<byte[]>> {
        /**
         * Reached through handler.service by the reply functions to build replies and exceptions.
         */
        final DrasalioStatelessTService.FinagledService service;
        private final DrasalioStatelessTService.FutureIface iface;
        GetResultsHandler(DrasalioStatelessTService.FinagledService service,
          DrasalioStatelessTService.FutureIface iface) { this.service = service; this.iface = iface; }
    
        public Future<byte[]> apply(TProtocol iprot, Integer seqid) {
          try {
            DrasalioStatelessTService.getResults$args args = DrasalioStatelessTService.getResults$args.decode(iprot);
            // The message end is read before calling the implementation, so the whole request is
            // consumed first.
            iprot.readMessageEnd();
            Future<DrasalioTResultFrame> result;
            try {
              // Both decoded values are passed through unchanged. queryId may be null, and
              // pageIndex 0, when the client left those fields out.
              result = iface.getResults(args.queryId, args.pageIndex);
            } catch (Throwable t) {
              result = Future.exception(t);
            }
            // Because rescue follows flatMap, it sees failures from both the implementation and
            // the success encoding.
            return result.flatMap(new GetResultsReplyOnSuccess(this, seqid))
              .rescue(new GetResultsReplyOnFailure(this, seqid));
          } catch (TProtocolException e) {
            try {
              // Malformed arguments, such as a bad queryId or pageIndex, still have their message
              // end read, then get a PROTOCOL_ERROR reply; a second failure just fails the future.
              iprot.readMessageEnd();
              return service.exception("getResults", seqid, TApplicationException.PROTOCOL_ERROR, e.getMessage());
            } catch (Exception unrecoverable) {
              return Future.exception(unrecoverable);
            }
          } catch (Throwable t) {
            // A failure other than TProtocolException during decoding or reading the message end
            // fails the future without a reply.
            return Future.exception(t);
          }
        }
      }

/**
       * Encodes a successful getResults result as a reply.
       */
      static class GetResultsReplyOnSuccess extends Function<DrasalioTResultFrame, Future<byte[]>> {
        /**
         * Ties this function to one request through its seqid and handler.
         */
        final GetResultsHandler handler;
        private final Integer seqid;
        GetResultsReplyOnSuccess(GetResultsHandler handler, Integer seqid) { this.handler = handler; this.seqid = seqid; }
        public Future<byte[]> apply(DrasalioTResultFrame value) {
          // The request's seqid is echoed so the reply matches its request; only the success field
          // is set.
          return handler.service.reply("getResults", seqid, new DrasalioStatelessTService.getResults$result.Builder()
            .success(value)
            .build());
        }
      }

/**
       * In case of error
       */
      static class GetResultsReplyOnFailure extends Function<Throwable, Future<byte[]>> {
        /**
         * Holds the seqid and handler, so an encoded DrasalioTException reply answers the right
         * request.
         */
        final GetResultsHandler handler;
        private final Integer seqid;
        GetResultsReplyOnFailure(GetResultsHandler handler, Integer seqid) { this.handler = handler; this.seqid = seqid; }  
        public Future<byte[]> apply(Throwable t) {
          // Only DrasalioTException, the declared exception, is encoded into a reply with ex set; any
          // other throwable stays a failed future.
          if (t instanceof DrasalioTException) {
            return handler.service.reply("getResults", seqid, new DrasalioStatelessTService.getResults$result.Builder()
              .ex((DrasalioTException) t)
              .build());
          }
          else {
            return Future.<byte[]>exception(t);
          }
        }
      }
}
