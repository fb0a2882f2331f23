/*
 * Holds a column description made of a name, an optional columnT string and an optional nested
 * DrasalioTTableInfo, and converts it to and from Thrift fields 1, 2 and 3. Decoding reads each
 * field into a Builder, and build wraps the two optional values in Option according to their got
 * flags. copy runs the other way and refills a Builder from an instance. write always emits the
 * name, emits the optional fields only when their Option is defined, and ends with a stop marker.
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

public class DrasalioTColumnInfo implements ThriftStruct {
  private static final TStruct STRUCT = new TStruct("DrasalioTColumnInfo");
  private static final TField NameField =
    new TField("name", TType.STRING, (short) 1);
  /**
   * Each setter stores its value and raises a got flag, and each unset method clears both. build
   * reads the flags of columnT and tableId only.
   */
  public static class Builder {
    private String _name = null;
    private Boolean _got_name = false;
    public Builder name(String value) {
      _name = value;
      _got_name = true;
      return this;
    }
    public Builder unsetName() {
      _name = null;
      _got_name = false;
      return this;
    }
    private String _columnT = null;
    private Boolean _got_columnT = false;
    public Builder columnT(String value) {
      _columnT = value;
      _got_columnT = true;
      return this;
    }
    public Builder unsetColumnT() {
      _columnT = null;
      _got_columnT = false;
      return this;
    }
    private DrasalioTTableInfo _tableId = null;
    private Boolean _got_tableId = false;
    public Builder tableId(DrasalioTTableInfo value) {
      _tableId = value;
      _got_tableId = true;
      return this;
    }
    public Builder unsetTableId() {
      _tableId = null;
      _got_tableId = false;
      return this;
    }

    /**
     * Name is passed as it is, so an unset name arrives as null. For example, calling columnT("a")
     * and then unsetColumnT() leaves the flag false, and Option.make yields an empty Option.
     */
    public DrasalioTColumnInfo build() {
      return new DrasalioTColumnInfo(
        _name
      , Option.make(_got_columnT, _columnT)
      , Option.make(_got_tableId, _tableId));
    }
  }
  /**
   * Name is set unconditionally, so a null name carries over as null. The optional fields are set
   * only when defined, which keeps an empty Option empty in the copy.
   */
  public Builder copy() {
    Builder builder = new Builder();
    builder.name(this.name);
    if (this.columnT.isDefined()) builder.columnT(this.columnT.get());
    if (this.tableId.isDefined()) builder.tableId(this.tableId.get());
    return builder;
  }
  public static ThriftStructCodec<DrasalioTColumnInfo> CODEC = new ThriftStructCodec3<DrasalioTColumnInfo>() {
    // Loops until the STOP marker. Unknown field ids are skipped, and a repeated id overwrites the
    // earlier value.
    public DrasalioTColumnInfo decode(TProtocol _iprot) throws TException {
      Builder builder = new Builder();
      String name = null;
      String columnT = null;
      DrasalioTTableInfo tableId = null;
      Boolean _done = false;

      _iprot.readStructBegin();
      while (!_done) {
        TField _field = _iprot.readFieldBegin();
        if (_field.type == TType.STOP) {
          _done = true;
        } else {
          switch (_field.id) {
            case 1: // name
              switch (_field.type) {
                case TType.STRING:
                  String name_item = _iprot.readString();
                  name = name_item;
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              // Runs even when the wire type did not match and the value was skipped. In that case
              // the builder receives the local variable, which is still null unless an earlier
              // occurrence set it.
              builder.name(name);
              break;
            case 2: // columnT
              switch (_field.type) {
                case TType.STRING:
                  String columnT_item = _iprot.readString();
                  columnT = columnT_item;
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              // Same pattern as name, but here a skipped mismatch still raises the got flag, so
              // build wraps the null in a defined Option.
              builder.columnT(columnT);
              break;
            case 3: // tableId
              switch (_field.type) {
                case TType.STRUCT:
                  DrasalioTTableInfo tableId_item = DrasalioTTableInfo.decode(_iprot);
                  tableId = tableId_item;
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              builder.tableId(tableId);
              break;
            default:
              TProtocolUtil.skip(_iprot, _field.type);
          }
          _iprot.readFieldEnd();
        }
      }
      _iprot.readStructEnd();

      // Turns an IllegalStateException from building into a TProtocolException, so decode failures
      // surface as Thrift protocol errors.
      try {
        return builder.build();
      } catch (IllegalStateException stateEx) {
        throw new TProtocolException(stateEx.getMessage());
      }
    }

    public void encode(DrasalioTColumnInfo struct, TProtocol oprot) throws TException {
      struct.write(oprot);
    }
  };

  public static DrasalioTColumnInfo decode(TProtocol _iprot) throws TException {
    return CODEC.decode(_iprot);
  }
  public static void encode(DrasalioTColumnInfo struct, TProtocol oprot) throws TException {
    CODEC.encode(struct, oprot);
  }

  /**
   * Instances made through the Builder or the one-argument constructor express absence with an
   * empty Option rather than a null Option.
   */
  final String name;
  final Option<String> columnT;
  final Option<DrasalioTTableInfo> tableId;

  public DrasalioTColumnInfo(String name, Option<String> columnT, Option<DrasalioTTableInfo> tableId) {
    this.name = name;
    this.columnT = columnT;
    this.tableId = tableId;
  }
  public DrasalioTColumnInfo(String name) { 
    this.name = name;
    this.columnT = Option.none();
    this.tableId = Option.none();
  }

  public String getName() {
    return this.name;
  }
  public boolean isSetName() {
    if (this.name != null)
      return true;
    else
      return false;
  }

  /**
   * Unwraps with Option.get, so check isSetColumnT first when the column type may be absent. The
   * same applies to getTableId.
   */
  public String getColumnT() {
    return this.columnT.get();
  }
  public boolean isSetColumnT() {
    return this.columnT.isDefined();
  }

  public DrasalioTTableInfo getTableId() {
    return this.tableId.get();
  }
  public boolean isSetTableId() {
    return this.tableId.isDefined();
  }

  @SuppressWarnings("unchecked")
  public void write(TProtocol _oprot) throws TException {
    validate();
    _oprot.writeStructBegin(STRUCT);
    {
      _oprot.writeFieldBegin(NameField);
      String name_item = this.name;
      _oprot.writeString(name_item);
      _oprot.writeFieldEnd();
    }
    // Empty optional fields are left off the wire entirely, so a reader sees them as absent.
    if (this.columnT.isDefined()) { _oprot.writeFieldBegin(ColumnTField);
      String columnT_item = this.columnT.get();
      _oprot.writeString(columnT_item);
      _oprot.writeFieldEnd(); }
    if (this.tableId.isDefined()) { _oprot.writeFieldBegin(TableIdField);
      DrasalioTTableInfo tableId_item = this.tableId.get();
      tableId_item.write(_oprot);
      _oprot.writeFieldEnd(); }
    _oprot.writeFieldStop();
    _oprot.writeStructEnd();
  }

  @SuppressWarnings("unchecked")
  private void validate() throws TProtocolException {
  }

  @Override
  public boolean equals(Object other) {
    // Names compare with Objects.equals, so two null names match. The options use their own
    // equals, so an empty option never equals a defined one.
    if (!(other instanceof DrasalioTColumnInfo)) return false;
    DrasalioTColumnInfo that = (DrasalioTColumnInfo) other;
    return true
      && Objects.equals(this.name, that.name)
      && this.columnT.equals(that.columnT)
      && this.tableId.equals(that.tableId)
    ;
  }

  @Override
  public String toString() {
    // Optional fields print in Option's own string form.
    return "DrasalioTColumnInfo(" + name + "," + columnT + "," + tableId + ")";
  }

  @Override
  public int hashCode() {
    // Multiplies the per-field hashes, so any null or empty field contributes 0. For example, name
    // "a" (hash 97) with both options empty gives 1*97*0*0 = 0.
    int hash = 1;
    hash = hash * (this.name == null ? 0 : this.name.hashCode());
    hash = hash * (!this.columnT.isDefined() ? 0 : this.columnT.get().hashCode());
    hash = hash * (!this.tableId.isDefined() ? 0 : this.tableId.get().hashCode());
    return hash; 
  }

  /**
   * Declared below write, which uses them. As static finals they are set during class
   * initialization, before any instance can be written.
   */
  private static final TField ColumnTField =
    new TField("columnT", TType.STRING, (short) 2);
  private static final TField TableIdField =
    new TField("tableId", TType.STRUCT, (short) 3);
}
