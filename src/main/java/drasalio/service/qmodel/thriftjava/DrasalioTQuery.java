/*
 * Carries a query as three Thrift fields: a DrasalioTQueryInfo struct (id 1), a map from string
 * keys to binary values (id 2) and a query expression string (id 3). All three are plain
 * references with no Option wrapping, and write emits every one of them each time. Decoding fills
 * a Builder field by field and builds the instance once the stop marker is reached. copy refills a
 * Builder from an existing instance, sharing its references.
 */
package drasalio.service.qmodel.thriftjava;

import com.twitter.scrooge.ThriftStruct;
import com.twitter.scrooge.ThriftStructCodec;
import com.twitter.scrooge.ThriftStructCodec3;
import com.twitter.scrooge.Utilities;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class DrasalioTQuery implements ThriftStruct {
  private static final TStruct STRUCT = new TStruct("DrasalioTQuery");
  private static final TField QueryInfoField =
    new TField("queryInfo", TType.STRUCT, (short) 1);
  /**
   * Setters store a value and raise a got flag, but build reads only the values. An unset
   * queryInfo or queryExpression therefore reaches the instance as null, while an unset values
   * field arrives as the map from Utilities.makeMap.
   */
  public static class Builder {
    private DrasalioTQueryInfo _queryInfo = null;
    private Boolean _got_queryInfo = false;
    public Builder queryInfo(DrasalioTQueryInfo value) {
      _queryInfo = value;
      _got_queryInfo = true;
      return this;
    }
    public Builder unsetQueryInfo() {
      _queryInfo = null;
      _got_queryInfo = false;
      return this;
    }
    private Map<String,ByteBuffer> _values = Utilities.makeMap();
    private Boolean _got_values = false;
    public Builder values(Map<String,ByteBuffer> value) {
      _values = value;
      _got_values = true;
      return this;
    }
    /**
     * Resets to a fresh Utilities.makeMap map rather than null, so the builder's map reference
     * stays non-null.
     */
    public Builder unsetValues() {
      _values = Utilities.makeMap();
      _got_values = false;
      return this;
    }
    private String _queryExpression = null;
    private Boolean _got_queryExpression = false;
    public Builder queryExpression(String value) {
      _queryExpression = value;
      _got_queryExpression = true;
      return this;
    }
    public Builder unsetQueryExpression() {
      _queryExpression = null;
      _got_queryExpression = false;
      return this;
    }

    public DrasalioTQuery build() {
      return new DrasalioTQuery(
        _queryInfo
      , _values
      , _queryExpression);
    }
  }
  /**
   * Passes the same references, so the builder and any instance it builds share this instance's
   * map. A change made through getValues on one is visible through the other.
   */
  public Builder copy() {
    Builder builder = new Builder();
    builder.queryInfo(this.queryInfo);
    builder.values(this.values);
    builder.queryExpression(this.queryExpression);
    return builder;
  }
  public static ThriftStructCodec<DrasalioTQuery> CODEC = new ThriftStructCodec3<DrasalioTQuery>() {
    // The local defaults mirror the Builder's: null for the struct and the string, and a makeMap
    // map for values. A field missing from the input therefore keeps the same default as an unset
    // builder field.
    public DrasalioTQuery decode(TProtocol _iprot) throws TException {
      Builder builder = new Builder();
      DrasalioTQueryInfo queryInfo = null;
      Map<String,ByteBuffer> values = Utilities.makeMap();
      String queryExpression = null;
      Boolean _done = false;

      _iprot.readStructBegin();
      while (!_done) {
        TField _field = _iprot.readFieldBegin();
        if (_field.type == TType.STOP) {
          _done = true;
        } else {
          switch (_field.id) {
            case 1: // queryInfo
              switch (_field.type) {
                case TType.STRUCT:
                  DrasalioTQueryInfo queryInfo_item = DrasalioTQueryInfo.decode(_iprot);
                  queryInfo = queryInfo_item;
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              builder.queryInfo(queryInfo);
              break;
            case 2: // values
              switch (_field.type) {
                case TType.MAP:
                  // Reads the entry count from the map header, then reads that many key and value
                  // pairs in order. A count of 0 yields an empty HashMap, and a repeated key keeps
                  // the last value read.
                  TMap _map_values_item = _iprot.readMapBegin();
                  Map<String,ByteBuffer> values_item = new HashMap<String,ByteBuffer>();
                  for (int _i_values_item = 0; _i_values_item < _map_values_item.size; _i_values_item++) {
                    String values_item_key = _iprot.readString();
                    ByteBuffer values_item_value = _iprot.readBinary();
                    values_item.put(values_item_key, values_item_value);
                  }
                  _iprot.readMapEnd();
                  values = values_item;
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              // Called even after a mismatched type was skipped. In that case the stored map is
              // the previous local, either the default map or the one from an earlier occurrence.
              builder.values(values);
              break;
            case 3: // queryExpression
              switch (_field.type) {
                case TType.STRING:
                  String queryExpression_item = _iprot.readString();
                  queryExpression = queryExpression_item;
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              builder.queryExpression(queryExpression);
              break;
            default:
              TProtocolUtil.skip(_iprot, _field.type);
          }
          _iprot.readFieldEnd();
        }
      }
      _iprot.readStructEnd();

      // Any IllegalStateException from building is reported as a TProtocolException, so callers of
      // decode handle a single Thrift exception type.
      try {
        return builder.build();
      } catch (IllegalStateException stateEx) {
        throw new TProtocolException(stateEx.getMessage());
      }
    }

    public void encode(DrasalioTQuery struct, TProtocol oprot) throws TException {
      struct.write(oprot);
    }
  };

  public static DrasalioTQuery decode(TProtocol _iprot) throws TException {
    return CODEC.decode(_iprot);
  }
  public static void encode(DrasalioTQuery struct, TProtocol oprot) throws TException {
    CODEC.encode(struct, oprot);
  }

  /**
   * The constructor stores the given references as they are, with no null checks or copies.
   */
  final DrasalioTQueryInfo queryInfo;
  final Map<String,ByteBuffer> values;
  final String queryExpression;

  public DrasalioTQuery(DrasalioTQueryInfo queryInfo, Map<String,ByteBuffer> values, String queryExpression) {
    this.queryInfo = queryInfo;
    this.values = values;
    this.queryExpression = queryExpression;
  }

  public DrasalioTQueryInfo getQueryInfo() {
    return this.queryInfo;
  }
  public boolean isSetQueryInfo() {
    if (this.queryInfo != null)
      return true;
    else
      return false;
  }

  /**
   * Returns the stored map itself, so callers can see and change the instance's entries.
   */
  public Map<String,ByteBuffer> getValues() {
    return this.values;
  }
  /**
   * Through the Builder or decode, values is never null, so this returns true even for an empty
   * map. For example, a query decoded without field 2 reports true with size 0.
   */
  public boolean isSetValues() {
    if (this.values != null)
      return true;
    else
      return false;
  }

  public String getQueryExpression() {
    return this.queryExpression;
  }
  public boolean isSetQueryExpression() {
    if (this.queryExpression != null)
      return true;
    else
      return false;
  }

  @SuppressWarnings("unchecked")
  public void write(TProtocol _oprot) throws TException {
    validate();
    _oprot.writeStructBegin(STRUCT);
    {
      _oprot.writeFieldBegin(QueryInfoField);
      DrasalioTQueryInfo queryInfo_item = this.queryInfo;
      queryInfo_item.write(_oprot);
      _oprot.writeFieldEnd();
    }
    {
      _oprot.writeFieldBegin(ValuesField);
      Map<String,ByteBuffer> values_item = this.values;
      // The header declares TType.STRING for values because Thrift carries binary data with the
      // string wire type. The size is taken from the same map iterated below, so the declared
      // count matches the entries written.
      _oprot.writeMapBegin(new TMap(TType.STRING, TType.STRING, values_item.size()));
      for (Map.Entry<String,ByteBuffer> _values_item_entry : values_item.entrySet()) {
        String values_item_key = _values_item_entry.getKey();
        _oprot.writeString(values_item_key);
        ByteBuffer values_item_value = _values_item_entry.getValue();
        _oprot.writeBinary(values_item_value);
      }
      _oprot.writeMapEnd();
      _oprot.writeFieldEnd();
    }
    {
      _oprot.writeFieldBegin(QueryExpressionField);
      String queryExpression_item = this.queryExpression;
      _oprot.writeString(queryExpression_item);
      _oprot.writeFieldEnd();
    }
    _oprot.writeFieldStop();
    _oprot.writeStructEnd();
  }

  @SuppressWarnings("unchecked")
  private void validate() throws TProtocolException {
  }

  @Override
  public boolean equals(Object other) {
    // Objects.equals is used throughout, so a null field matches only null. Maps compare entry by
    // entry, and ByteBuffer values compare by their remaining bytes.
    if (!(other instanceof DrasalioTQuery)) return false;
    DrasalioTQuery that = (DrasalioTQuery) other;
    return true
      && Objects.equals(this.queryInfo, that.queryInfo)
      && Objects.equals(this.values, that.values)
      && Objects.equals(this.queryExpression, that.queryExpression)
    ;
  }

  @Override
  public String toString() {
    return "DrasalioTQuery(" + queryInfo + "," + values + "," + queryExpression + ")";
  }

  @Override
  public int hashCode() {
    // Multiplies the field hashes, so any null field or an empty values map (hash 0) makes the
    // whole result 0. For example, queryExpression "a" contributes 97, but an empty map still
    // turns the product to 0.
    int hash = 1;
    hash = hash * (this.queryInfo == null ? 0 : this.queryInfo.hashCode());
    hash = hash * (this.values == null ? 0 : this.values.hashCode());
    hash = hash * (this.queryExpression == null ? 0 : this.queryExpression.hashCode());
    return hash; 
  }

  /**
   * Declared after write uses them. Static finals are initialized at class load, before any
   * instance can be written.
   */
  private static final TField ValuesField =
    new TField("values", TType.MAP, (short) 2);
  private static final TField QueryExpressionField =
    new TField("queryExpression", TType.STRING, (short) 3);
}
