/*
 * Defines the Thrift wire structs and the Finagle client and server for two calls. query sends a
 * DrasalioTQuery and gets back a DrasalioUUID. getResults sends that id and gets back a
 * DrasalioTResultFrame. Each call has two structs: an args struct that the client writes and the
 * server decodes, and a result struct that carries success in field 0 or the declared
 * DrasalioTException in field 1, which the server writes and the client decodes. FinagledClient
 * sends each call by name and chains decoding, failure handling and stats onto the returned
 * future. FinagledService registers one handler per call under the same name strings.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.finagle.Service;
import com.twitter.finagle.stats.StatsReceiver;
import com.twitter.finagle.thrift.ThriftClientRequest;
import com.twitter.scrooge.Option;
import com.twitter.scrooge.ThriftStruct;
import com.twitter.scrooge.ThriftStructCodec;
import com.twitter.scrooge.ThriftStructCodec3;
import com.twitter.util.Future;


import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

import drasalio.service.qmodel.thriftjava.DrasalioTQuery;
import drasalio.service.qmodel.thriftjava.DrasalioUUID;

/**
 * Stateful query service: a query is submitted once and its results are fetched by the id that it
 * was given.
 */
public class DrasalioStatefulTService {
  /**
   * Asynchronous contract used on both sides: the client implements it over the network, and the
   * server is handed an implementation to delegate each call to.
   */
  public interface FutureIface {
    Future<DrasalioUUID> query(DrasalioTQuery query);
    Future<DrasalioTResultFrame> getResults(DrasalioUUID queryId);
  }

  /**
   * Argument envelope for query, named query_args on the wire, with the submitted query as struct
   * field 1.
   */
  public static class query$args implements ThriftStruct {
    private static final TStruct STRUCT = new TStruct("query_args");
    private static final TField QueryField = new TField("query", TType.STRUCT, (short) 1);
    /**
     * Null after decoding when field 1 was missing or arrived with a type other than STRUCT.
     */
    final DrasalioTQuery query;

    /**
     * Encoding delegates to write, so both directions share one field layout.
     */
    public static ThriftStructCodec<query$args> CODEC = new ThriftStructCodec3<query$args>() {
      public query$args decode(TProtocol _iprot) throws TException {
        DrasalioTQuery query = null;
        Boolean _done = false;
        _iprot.readStructBegin();
        // Fields are read until the STOP marker. An id other than 1, or id 1 with a non-STRUCT
        // type, is skipped with TProtocolUtil.skip so the stream stays aligned for the next field.
        // If field 1 appears twice, the later value wins because the local variable is reassigned.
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
          // readFieldEnd runs after both decoded and skipped fields, so every readFieldBegin is
          // balanced.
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
     * Field 1 is always written and query.write is called directly, so query must be set before
     * writing. The trailing STOP is what ends the decoder's loop on the other side.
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
   * Reply envelope for query. success (field 0, a DrasalioUUID) and ex (field 1, a
   * DrasalioTException) are separate Options, each defined only when that field was present.
   */
  public static class query$result implements ThriftStruct {
    private static final TStruct STRUCT = new TStruct("query_result");
    private static final TField SuccessField = new TField("success", TType.STRUCT, (short) 0);
    final Option<DrasalioUUID> success;
    private static final TField ExField = new TField("ex", TType.STRUCT, (short) 1);
    final Option<DrasalioTException> ex;

    /**
     * Each setter sets a got flag as well as the value. build then wraps a field as defined only
     * when its setter ran. Calling the same setter again replaces the earlier value.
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
        // Recognized fields are fed into a Builder, so a field missing from the reply stays an
        // undefined Option rather than becoming null.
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
     * Only defined fields are written. A result with neither field set encodes as an empty struct
     * that holds only STOP.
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
   * Argument envelope for getResults: the same single-field layout as query$args, but field 1
   * holds a DrasalioUUID.
   */
  public static class getResults$args implements ThriftStruct {
    private static final TStruct STRUCT = new TStruct("getResults_args");
    private static final TField QueryIdField = new TField("queryId", TType.STRUCT, (short) 1);
    final DrasalioUUID queryId;

    public static ThriftStructCodec<getResults$args> CODEC = new ThriftStructCodec3<getResults$args>() {
      public getResults$args decode(TProtocol _iprot) throws TException {
        // Stays null when field 1 is missing or is not a struct; a repeated field 1 overwrites the
        // earlier value.
        DrasalioUUID queryId = null;
        Boolean _done = false;
        _iprot.readStructBegin();
        while (!_done) {
          TField _field = _iprot.readFieldBegin();
          if (_field.type == TType.STOP) {
            _done = true;
            continue;
          }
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
            default:
              TProtocolUtil.skip(_iprot, _field.type);
          }
          _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();
        return new getResults$args(queryId);
      }

      public void encode(getResults$args struct, TProtocol oprot) throws TException {
        struct.write(oprot);
      }
    };

    public static getResults$args decode(TProtocol _iprot) throws TException {
      return CODEC.decode(_iprot);
    }

    public getResults$args(DrasalioUUID queryId) {
      this.queryId = queryId;
    }

    /**
     * As in query$args, queryId is written without a check and must be set.
     */
    public void write(TProtocol _oprot) throws TException {
      _oprot.writeStructBegin(STRUCT);
      _oprot.writeFieldBegin(QueryIdField);
      queryId.write(_oprot);
      _oprot.writeFieldEnd();
      _oprot.writeFieldStop();
      _oprot.writeStructEnd();
    }
  }

  /**
   * Same two-Option reply layout as query$result, with a DrasalioTResultFrame as the success
   * value.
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
   * Client side: each call's reply is decoded, tagged on failure and counted by the numbered pieces
   * of this client.
   */
  public static class FinagledClient extends FinagledClientBase implements FutureIface {
    /**
     * Created once when the client is constructed, one per call name, so every call made through
     * the same client instance records into these two objects.
     */
    private final __Stats __stats_query = callStats("query");
    private final __Stats __stats_getResults = callStats("getResults");

    public FinagledClient(Service<ThriftClientRequest, byte[]> service, TProtocolFactory protocolFactory, String serviceName, StatsReceiver stats) {
      super(service, protocolFactory, serviceName, stats);
    }

    /**
     * Package-private accessors that return the per-call stats objects held by this client.
     */
    __Stats __stats_query() {
      return __stats_query;
    }

    __Stats __stats_getResults() {
      return __stats_getResults;
    }

    /**
     * The chain order matters. flatMap decodes the raw reply. rescue comes after it, so it sees
     * failures from both send and decoding. The event listener is attached last, so it observes
     * the outcome after any rescue.
     */
    public Future<DrasalioUUID> query(DrasalioTQuery query) {
      return send("query", new query$args(query))
        .flatMap(new StatefulClientQueryDecoder(this))
        .rescue(new StatefulClientQueryErrorHandler(this))
        .addEventListener(new StatefulClientQueryStatsListener(this));
    }

    /**
     * queryId goes out exactly as given, with the same decode, rescue and stats order as query.
     */
    public Future<DrasalioTResultFrame> getResults(DrasalioUUID queryId) {
      return send("getResults", new getResults$args(queryId))
        .flatMap(new StatefulClientGetResultsDecoder(this))
        .rescue(new StatefulClientGetResultsErrorHandler(this))
        .addEventListener(new StatefulClientGetResultsStatsListener(this));
    }
  }

  /**
   * Server side: each call's numbered piece is registered under the call's name.
   */
  public static class FinagledService extends FinagledServiceBase {
    /**
     * The registered names are the same strings the client passes to send, and one iface instance
     * serves both calls.
     */
    public FinagledService(FutureIface iface, TProtocolFactory protocolFactory) {
      super(protocolFactory);
      register("query", new StatefulServiceQueryHandler(this, iface));
      register("getResults", new StatefulServiceGetResultsHandler(this, iface));
    }
  }
}
