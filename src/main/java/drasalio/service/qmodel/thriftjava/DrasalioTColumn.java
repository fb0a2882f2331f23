/*
 * Holds one named binary value and converts it to and from Thrift. CODEC.decode reads fields until
 * STOP into a new column, and encode defers to write, which emits name as field 1 and value as
 * field 2. The static decode and encode forward to CODEC.
 */
package drasalio.service.qmodel.thriftjava;

import com.twitter.scrooge.ThriftStruct;
import com.twitter.scrooge.ThriftStructCodec;
import com.twitter.scrooge.ThriftStructCodec3;

import java.nio.ByteBuffer;
import java.util.Objects;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Thrift struct for one column's value in a row: field 1 "name" and field 2 "value", a binary
 * carried as a ByteBuffer like the values of DrasalioTQuery. Both fields are always written.
 */
public class DrasalioTColumn implements ThriftStruct {
  private static final TStruct STRUCT = new TStruct("DrasalioTColumn");
  private static final TField NameField = new TField("name", TType.STRING, (short) 1);
  final String name;
  private static final TField ValueField = new TField("value", TType.STRING, (short) 2);
  final ByteBuffer value;

  public static ThriftStructCodec<DrasalioTColumn> CODEC = new ThriftStructCodec3<DrasalioTColumn>() {
    // Fields may arrive in any order. An unknown id, or a known id with an unexpected wire type,
    // is skipped, and a field that never arrives stays null.
    public DrasalioTColumn decode(TProtocol _iprot) throws TException {
      String name = null;
      ByteBuffer value = null;
      Boolean _done = false;

      _iprot.readStructBegin();
      while (!_done) {
        TField _field = _iprot.readFieldBegin();
        if (_field.type == TType.STOP) {
          _done = true;
        } else {
          switch (_field.id) {
            case 1: /* NAME */
              switch (_field.type) {
                case TType.STRING:
                  name = _iprot.readString();
                  break;
                default:
                  TProtocolUtil.skip(_iprot, _field.type);
              }
              break;
            case 2: /* VALUE */
              switch (_field.type) {
                case TType.STRING:
                  // A Thrift binary travels with wire type STRING, so field 2 is matched on STRING
                  // and read with readBinary.
                  value = _iprot.readBinary();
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
      }
      _iprot.readStructEnd();
      return new DrasalioTColumn(name, value);
    }

    public void encode(DrasalioTColumn struct, TProtocol oprot) throws TException {
      struct.write(oprot);
    }
  };

  public static DrasalioTColumn decode(TProtocol _iprot) throws TException {
    return CODEC.decode(_iprot);
  }

  public static void encode(DrasalioTColumn struct, TProtocol oprot) throws TException {
    CODEC.encode(struct, oprot);
  }

  public DrasalioTColumn(String name, ByteBuffer value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return this.name;
  }

  public ByteBuffer getValue() {
    return this.value;
  }

  /**
   * Writes both fields without checking whether they are set, then STOP to end the struct.
   */
  public void write(TProtocol _oprot) throws TException {
    _oprot.writeStructBegin(STRUCT);
    _oprot.writeFieldBegin(NameField);
    _oprot.writeString(name);
    _oprot.writeFieldEnd();
    _oprot.writeFieldBegin(ValueField);
    _oprot.writeBinary(value);
    _oprot.writeFieldEnd();
    _oprot.writeFieldStop();
    _oprot.writeStructEnd();
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof DrasalioTColumn)) return false;
    DrasalioTColumn that = (DrasalioTColumn) other;
    // ByteBuffer equality compares the remaining bytes, not identity or capacity.
    return Objects.equals(this.name, that.name) && Objects.equals(this.value, that.value);
  }

  @Override
  public String toString() {
    // A ByteBuffer prints its position, limit and capacity rather than its bytes, so this string
    // does not show the value's content.
    return "DrasalioTColumn(" + this.name + "," + this.value + ")";
  }

  @Override
  public int hashCode() {
    // Equal columns hash alike, because both factors come from the fields that equals compares.
    int hash = 1;
    hash = hash * (this.name == null ? 0 : this.name.hashCode());
    hash = hash * (this.value == null ? 0 : this.value.hashCode());
    return hash;
  }
}
