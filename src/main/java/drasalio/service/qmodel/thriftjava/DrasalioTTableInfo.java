/*
 * Holds a Thrift struct with three string identifiers at field ids 1 to 3 and an optional string
 * at id 4, and converts it to and from a Thrift protocol stream. Decoding goes through CODEC,
 * which reads fields in whatever order they arrive into a Builder and then calls build. Encoding
 * goes through write, which emits the fields in id order and closes with a stop marker. The
 * optional fourth value is carried as an Option whose defined state comes from the builder's
 * _got_keyT flag, so its presence or absence survives a round trip. All data fields are final;
 * copy returns a pre-filled Builder for making altered instances.
 */
package drasalio.service.qmodel.thriftjava;

import com.twitter.scrooge.Option;
import com.twitter.scrooge.ThriftStruct;
import com.twitter.scrooge.ThriftStructCodec;
import com.twitter.scrooge.ThriftStructCodec3;

import java.util.Objects;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

@SuppressWarnings("all")
public class DrasalioTTableInfo implements ThriftStruct {
  /**
   * Struct descriptor passed to writeStructBegin when encoding.
   */
  private static final TStruct STRUCT = new TStruct("DrasalioTTableInfo");
  /**
   * Each TField pairs a name, a wire type and a numeric id; decode dispatches on that id, so the
   * ids here must stay in step with the case labels in CODEC.
   */
  private static final TField DbSystemField = new TField("dbSystem", TType.STRING, (short) 1);
  final String dbSystem;
  private static final TField DbIdField = new TField("dbId", TType.STRING, (short) 2);
  final String dbId;
  private static final TField TableIdField = new TField("tableId", TType.STRING, (short) 3);
  final String tableId;
  private static final TField KeyTField = new TField("keyT", TType.STRING, (short) 4);
  /**
   * An Option rather than a nullable String, so "not sent" is distinct from any string value.
   */
  final Option<String> keyT;

  /**
   * Each value has a paired _got_ flag set by its setter and cleared by its unset method; build
   * consults only _got_keyT, to decide whether keyT is defined.
   */
  public static class Builder {
    private String _dbSystem = null;
    private Boolean _got_dbSystem = false;
    public Builder dbSystem(String value) {
      _dbSystem = value;
      _got_dbSystem = true;
      return this;
    }
    public Builder unsetDbSystem() {
      _dbSystem = null;
      _got_dbSystem = false;
      return this;
    }

    private String _dbId = null;
    private Boolean _got_dbId = false;
    public Builder dbId(String value) {
      _dbId = value;
      _got_dbId = true;
      return this;
    }
    public Builder unsetDbId() {
      _dbId = null;
      _got_dbId = false;
      return this;
    }

    private String _tableId = null;
    private Boolean _got_tableId = false;
    public Builder tableId(String value) {
      _tableId = value;
      _got_tableId = true;
      return this;
    }
    public Builder unsetTableId() {
      _tableId = null;
      _got_tableId = false;
      return this;
    }

    private String _keyT = null;
    private Boolean _got_keyT = false;
    public Builder keyT(String value) {
      _keyT = value;
      _got_keyT = true;
      return this;
    }
    /**
     * Clearing the flag makes the next build produce an undefined keyT even if a value was set
     * earlier.
     */
    public Builder unsetKeyT() {
      _keyT = null;
      _got_keyT = false;
      return this;
    }

    /**
     * The three identifiers are passed as held, null if never set; keyT is wrapped with its flag,
     * so keyT("k") then build gives a defined "k", while never calling keyT gives an undefined
     * Option.
     */
    public DrasalioTTableInfo build() {
      return new DrasalioTTableInfo(
        _dbSystem, 
        _dbId, 
        _tableId, 
        Option.make(_got_keyT, _keyT));
    }
  }

  public Builder copy() {
    Builder builder = new Builder();
    builder.dbSystem(this.dbSystem);
    builder.dbId(this.dbId);
    builder.tableId(this.tableId);
    // Only a defined keyT is copied, so a copy of an instance without it also builds without it.
    if (this.keyT.isDefined()) builder.keyT(this.keyT.get());
    return builder;
  }

  public static ThriftStructCodec<DrasalioTTableInfo> CODEC = new ThriftStructCodec3<DrasalioTTableInfo>() {
    public DrasalioTTableInfo decode(TProtocol _iprot) throws TException {
      Builder builder = new Builder();
      String dbSystem = null;
      String dbId = null;
      String tableId = null;
      String keyT = null;
      // Loop flag: fields are read until the protocol reports a STOP field.
      Boolean _done = false;

      _iprot.readStructBegin();
      while (!_done) {
        TField _field = _iprot.readFieldBegin();
        if (_field.type == TType.STOP) {
          _done = true;
        } else {
          switch (_field.id) {
            case 1: /* DBSYSTEM */
              switch (_field.type) {
                case TType.STRING: {
                  String dbSystem_item;
                  dbSystem_item = _iprot.readString();
                  dbSystem = dbSystem_item;
                  break;
                }
                default: {
                  // A field with the expected id but an unexpected wire type is skipped so the
                  // stream stays aligned for the next field header.
                  TProtocolUtil.skip(_iprot, _field.type);
                }
              }
              builder.dbSystem(dbSystem);
              break;
            case 2: /* DBID */
              switch (_field.type) {
                case TType.STRING: {
                  String dbId_item;
                  dbId_item = _iprot.readString();
                  dbId = dbId_item;
                  break;
                }
                default: {
                  TProtocolUtil.skip(_iprot, _field.type);
                }
              }
              builder.dbId(dbId);
              break;
            case 3: /* TABLEID */
              switch (_field.type) {
                case TType.STRING: {
                  String tableId_item;
                  tableId_item = _iprot.readString();
                  tableId = tableId_item;
                  break;
                }
                default: {
                  TProtocolUtil.skip(_iprot, _field.type);
                }
              }
              builder.tableId(tableId);
              break;
            case 4: /* KEYT */
              switch (_field.type) {
                case TType.STRING: {
                  String keyT_item;
                  keyT_item = _iprot.readString();
                  keyT = keyT_item;
                  break;
                }
                default: {
                  TProtocolUtil.skip(_iprot, _field.type);
                }
              }
              // Calling the setter marks keyT present, so a decoded struct reports isSetKeyT true
              // exactly when field 4 was on the wire.
              builder.keyT(keyT);
              break;
            default: {
               // Unknown field ids are skipped rather than rejected, so extra fields from other
               // writers do not stop decoding.
               TProtocolUtil.skip(_iprot, _field.type);
            }
          }
          _iprot.readFieldEnd();
        }
      }
      _iprot.readStructEnd();

      // An IllegalStateException from build is rethrown as TProtocolException, so callers of
      // decode deal with Thrift exception types only.
      try {
        return builder.build();
      } catch (IllegalStateException stateEx) {
        throw new TProtocolException(stateEx.getMessage());
      }
    }

    public void encode(DrasalioTTableInfo struct, TProtocol oprot) throws TException {
      struct.write(oprot);
    }
  };

  public static DrasalioTTableInfo decode(TProtocol _iprot) throws TException {
    return CODEC.decode(_iprot);
  }

  public static void encode(DrasalioTTableInfo struct, TProtocol oprot) throws TException {
    CODEC.encode(struct, oprot);
  }

  public DrasalioTTableInfo(
      String dbSystem,
      String dbId,
      String tableId,
      Option<String> keyT) {
    this.dbSystem = dbSystem;
    this.dbId = dbId;
    this.tableId = tableId;
    this.keyT = keyT;
  }

  /**
   * Convenience form for callers without a keyT; it delegates with an undefined Option.
   */
  public DrasalioTTableInfo(
      String dbSystem,
      String dbId,
      String tableId
    ) {
    this(
      dbSystem,
      dbId,
      tableId,
      Option.<String>none()
    );
  }

  public String getDbSystem() { return this.dbSystem; }
  
  /**
   * The identifiers count as set when non-null, since they have no separate presence flag.
   */
  public boolean isSetDbSystem() {
    if (this.dbSystem != null) return true;
    return false;
  }

  public String getDbId() { return this.dbId; }
  
  public boolean isSetDbId() {
    if (this.dbId != null) return true;
    return false;
  }

  public String getTableId() { return this.tableId; }
  
  public boolean isSetTableId() {
    if (this.tableId != null) return true;
    return false;
  }

  public String getKeyT() { return this.keyT.get(); }
  
  public boolean isSetKeyT() { return this.keyT.isDefined(); }

  /**
   * validate runs before any bytes are written; fields 1 to 3 are always written, while field 4 is
   * written only when keyT is defined, which is what lets decode leave it undefined.
   */
  public void write(TProtocol _oprot) throws TException {
    validate();
    _oprot.writeStructBegin(STRUCT);
    _oprot.writeFieldBegin(DbSystemField);
    String dbSystem_item = dbSystem;
    _oprot.writeString(dbSystem_item);
    _oprot.writeFieldEnd();
    _oprot.writeFieldBegin(DbIdField);
    String dbId_item = dbId;
    _oprot.writeString(dbId_item);
    _oprot.writeFieldEnd();
    _oprot.writeFieldBegin(TableIdField);
    String tableId_item = tableId;
    _oprot.writeString(tableId_item);
    _oprot.writeFieldEnd();
    if (keyT.isDefined()) {
      _oprot.writeFieldBegin(KeyTField);
      String keyT_item = keyT.get();
      _oprot.writeString(keyT_item);
      _oprot.writeFieldEnd();
    }
    _oprot.writeFieldStop();
    _oprot.writeStructEnd();
  }

  private void validate() throws TProtocolException {
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof DrasalioTTableInfo)) return false;
    DrasalioTTableInfo that = (DrasalioTTableInfo) other;
    // Objects.equals handles null identifiers; keyT is compared through the Option's own equals,
    // so a defined and an undefined keyT are unequal.
    return true && Objects.equals(this.dbSystem, that.dbSystem) && Objects.equals(this.dbId, that.dbId) && Objects.equals(this.tableId, that.tableId) && this.keyT.equals(that.keyT);
  }

  @Override
  public String toString() {
    return "DrasalioTTableInfo(" + this.dbSystem + "," + this.dbId + "," + this.tableId + "," + this.keyT + ")";
  }

  @Override
  public int hashCode() {
    // Each field's hash is multiplied into an accumulator starting at 1; equal structs supply
    // equal factors, so the result agrees with equals.
    int hash = 1;
    hash = hash * (this.dbSystem == null ? 0 : this.dbSystem.hashCode());
    hash = hash * (this.dbId == null ? 0 : this.dbId.hashCode());
    hash = hash * (this.tableId == null ? 0 : this.tableId.hashCode());
    hash = hash * (this.keyT.isDefined() ? this.keyT.get().hashCode() : 0);
    return hash;
  }
}
