-- Rows the editor jobs need beyond sample.sql (client 30, rate version 1000). Loaded after sample.sql.
-- The editor's own rate table is vehicle 3 of province 2, so vehicle 2 (sample.sql) keeps its rates.

-- Limitall (series 1): the quote's limit; the endorsements list needs one chosen. Quote 1 gets limit code 1,
-- which its description repeats (Combo.saveLimitall rewrites ":Limitall:<amount>" there).
INSERT INTO components (CLIENT, VERSION, SERIES, PROVINCE, VEHICLE, NAMED, TYPED, COVERAGE, CODE, DISPLAY, INITVALUE,
    FACTOR, INITINDEX, INITREAD, ADDITIVE, ENABLED, VISIBLE, RETRIEVE, SAVE) VALUES
  (30, 1000, 1, 0, 0, 'Limitall', 'JComboBox', 'Display', 1, '1000000', 'Limit:', 0, -1, 1, 0, 1, 1, 1, 1),
  (30, 1000, 1, 0, 0, 'Limitall', 'JComboBox', 'Display', 2, '2000000', '', 0, -1, 1, 0, 1, 1, 1, 1),
-- Vehicle 3 in the vehicle lists (all provinces, and province 2), province 2 in the list of vehicle 3
  (30, 1000, 1, 0, 0, 'Vehicle', 'JComboBox', 'Display', 3, 'Vehicle 3', '', 0, 0, 1, 1, 1, 1, 1, 1),
  (30, 1000, 1, 0, 0, 'Vehicle', 'JComboBox', 'Code', 3, '', '', 3, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 1, 2, 0, 'Vehicle', 'JComboBox', 'Display', 3, 'Vehicle 3', '', 0, 0, 1, 1, 1, 1, 1, 1),
  (30, 1000, 1, 2, 0, 'Vehicle', 'JComboBox', 'Code', 3, '', '', 3, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 1, 0, 3, 'Province', 'JComboBox', 'Display', 1, '--', 'Province:', 0, -1, 1, 0, 1, 1, 1, 1),
  (30, 1000, 1, 0, 3, 'Province', 'JComboBox', 'Display', 2, 'Prov 2', '', 0, 0, 1, 0, 1, 1, 1, 1),
  (30, 1000, 1, 0, 3, 'Province', 'JComboBox', 'Code', 1, '', '', 1, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 1, 0, 3, 'Province', 'JComboBox', 'Code', 2, '', '', 2, 0, 1, 0, 0, 0, 0, 0);
UPDATE exposure SET LIMITALL = 1, DESCRIPTION = ':Limitall:1000000' WHERE CLIENT = 30 AND POLNUM = 1;
UPDATE policy SET LIMITALL = 1 WHERE CLIENT = 30 AND POLNUM = 1;

-- Series 2 of province 2, vehicle 3 (a unit): Br Territory 1 BI 300 PD 100 AB 200 CL 50, Territory 2 BI 400
-- PD 150 AB 250 CL 60; Ll 1,000,000 BI x1, 2,000,000 BI x1.2; Ddcl 1000 CL x1, 5000 CL x0.8; coverage boxes
-- Covma (checked) and Covcl; the four optional sections, whose choices and premiums are saved and retrieved.
INSERT INTO components (CLIENT, VERSION, SERIES, PROVINCE, VEHICLE, NAMED, TYPED, COVERAGE, CODE, DISPLAY, INITVALUE,
    FACTOR, INITINDEX, INITREAD, ADDITIVE, ENABLED, VISIBLE, RETRIEVE, SAVE) VALUES
  (30, 1000, 2, 2, 3, 'Br', 'JComboBox', 'Display', 1, 'Territory 1', 'Territory:', 0, 0, 1, 0, 1, 1, 1, 1),
  (30, 1000, 2, 2, 3, 'Br', 'JComboBox', 'Display', 2, 'Territory 2', '', 0, 0, 1, 0, 1, 1, 1, 1),
  (30, 1000, 2, 2, 3, 'Br', 'JComboBox', 'Code', 1, '', '', 1, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 3, 'Br', 'JComboBox', 'Code', 2, '', '', 2, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 3, 'Br', 'JComboBox', 'BI', 1, '', '', 300, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 3, 'Br', 'JComboBox', 'BI', 2, '', '', 400, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 3, 'Br', 'JComboBox', 'PD', 1, '', '', 100, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 3, 'Br', 'JComboBox', 'PD', 2, '', '', 150, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 3, 'Br', 'JComboBox', 'AB', 1, '', '', 200, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 3, 'Br', 'JComboBox', 'AB', 2, '', '', 250, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 3, 'Br', 'JComboBox', 'CL', 1, '', '', 50, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 3, 'Br', 'JComboBox', 'CL', 2, '', '', 60, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 3, 'Ll', 'JComboBox', 'Display', 1, '1000000', 'Limit:', 0, 0, 1, 0, 1, 1, 1, 1),
  (30, 1000, 2, 2, 3, 'Ll', 'JComboBox', 'Display', 2, '2000000', '', 0, 0, 1, 0, 1, 1, 1, 1),
  (30, 1000, 2, 2, 3, 'Ll', 'JComboBox', 'Code', 1, '', '', 1, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 3, 'Ll', 'JComboBox', 'Code', 2, '', '', 2, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 3, 'Ll', 'JComboBox', 'BI', 1, '', '', 1, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 3, 'Ll', 'JComboBox', 'BI', 2, '', '', 1.2, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 3, 'Ddcl', 'JComboBox', 'Display', 1, '1000', 'CL Deductible:', 0, 0, 1, 0, 1, 1, 1, 1),
  (30, 1000, 2, 2, 3, 'Ddcl', 'JComboBox', 'Display', 2, '5000', '', 0, 0, 1, 0, 1, 1, 1, 1),
  (30, 1000, 2, 2, 3, 'Ddcl', 'JComboBox', 'Code', 1, '', '', 1, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 3, 'Ddcl', 'JComboBox', 'Code', 2, '', '', 2, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 3, 'Ddcl', 'JComboBox', 'CL', 1, '', '', 1, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 3, 'Ddcl', 'JComboBox', 'CL', 2, '', '', 0.8, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 3, 'Covma', 'JCheckBox', 'Display', 1, 'Mandatory', 'Mandatory', 0, 1, 1, 0, 1, 1, 1, 1),
  (30, 1000, 2, 2, 3, 'Covcl', 'JCheckBox', 'Display', 1, 'Collision', 'Collision', 0, 0, 1, 0, 1, 1, 1, 1),
  (30, 1000, 2, 2, 3, 'Optionaldiscount', 'JCheckBox', 'Display', 1, 'Discounts', 'Discounts', 0, 0, 1, 0, 1, 1, 1, 1),
  (30, 1000, 2, 2, 3, 'Optionalendorse', 'JCheckBox', 'Display', 1, 'Endorsements', 'Endorsements', 0, 0, 1, 0, 1, 1, 1, 1),
  (30, 1000, 2, 2, 3, 'Optionalsurcharge', 'JCheckBox', 'Display', 1, 'Surcharges', 'Surcharges', 0, 0, 1, 0, 1, 1, 1, 1),
  (30, 1000, 2, 2, 3, 'Optionalab', 'JCheckBox', 'Display', 1, 'Optional Accident Benefits', 'Optional Accident Benefits',
   0, 0, 1, 0, 1, 1, 1, 1),
  (30, 1000, 2, 2, 3, 'Optionaldiscounttext', 'JTextField', 'Display', 1, '', 'Codes:', 0, 0, 1, 0, 0, 0, 1, 1),
  (30, 1000, 2, 2, 3, 'Optionalendorsetext', 'JTextField', 'Display', 1, '', 'Codes:', 0, 0, 1, 0, 0, 0, 1, 1),
  (30, 1000, 2, 2, 3, 'Optionalendorseprm', 'JTextField', 'Display', 1, '', 'Premium:', 0, 0, 1, 0, 0, 0, 1, 1),
  (30, 1000, 2, 2, 3, 'Optionalsurchargetext', 'JTextField', 'Display', 1, '', 'Codes:', 0, 0, 1, 0, 0, 0, 1, 1),
  (30, 1000, 2, 2, 3, 'Optionalabtext', 'JTextField', 'Display', 1, '', 'Codes:', 0, 0, 1, 0, 0, 0, 1, 1),
  (30, 1000, 2, 2, 3, 'Optionalabprm', 'JTextField', 'Display', 1, '', 'Premium:', 0, 0, 1, 0, 0, 0, 1, 1);

-- Series 3 of province 2, vehicle 3: a discount (rule 9: -5% on the rated coverages), an endorsement (rule 2:
-- 10% of BI + SA + TP + AB), a minor-conviction surcharge (Cn: "00" none, "01" +10%), optional AB
-- "Income replacement" (Inc) with "Income 600" (I06: 5% of the standard AB premium); each code needs a Label row.
INSERT INTO components (CLIENT, VERSION, SERIES, PROVINCE, VEHICLE, NAMED, COVERAGE, CODE, DISPLAY, DESCRIPTION,
    INITVALUE, LINKED, FACTOR, INITINDEX, INITREAD) VALUES
  (30, 1000, 3, 2, 3, 'Discountopt', 'Display', 1, 'Claims free', 'D01', '9', 'A', -0.05, 0, 1),
  (30, 1000, 3, 2, 3, 'Endorse', 'Towing', 1, 'Towing', 'E30', '2', 'B', 0.1, 0, 1),
  (30, 1000, 3, 2, 3, 'Surchargehelper', 'Cn', 1, 'None', '', '', '', 0, 0, 1),
  (30, 1000, 3, 2, 3, 'Surchargehelper', 'Cn', 2, 'One minor', '', '', '', 0.1, 0, 1),
  (30, 1000, 3, 2, 3, 'Optionalabhelper', 'Display', 1, 'Income 600', '', '', '', 0, 0, 1),
  (30, 1000, 3, 2, 3, 'Optionalabhelper', 'Label', 1, 'Income replacement 600', '', '', '', 0, 0, 1),
  (30, 1000, 3, 2, 3, 'Optionalabhelper', 'Code2', 1, 'I06', '', '', '', 0, 0, 1),
  (30, 1000, 3, 2, 3, 'Optionalabhelper', 'Code3', 1, '0.05', '', '', '', 0, 0, 1),
  (30, 1000, 3, 2, 3, 'Optionalabhelper', 'Code4', 1, 'AB', '', '', '', 0, 0, 1),
  (30, 1000, 3, 2, 3, 'Optionalabhelper', 'Display', 2, 'Income replacement', '', '', '', 0, 0, 1),
  (30, 1000, 3, 2, 3, 'Optionalabhelper', 'Label', 2, 'Income replacement', '', '', '', 0, 0, 1),
  (30, 1000, 3, 2, 3, 'Optionalabhelper', 'Code2', 2, 'Inc', '', '', '', 0, 0, 1);

-- Quote 7: no vehicle records yet, limit not chosen.
INSERT INTO exposure (CLIENT, VERSION, POLNUM, USERS, POLICYNUMBER, CLIENTNAME, USERSGROUP, DESCRIPTION, COMMENTS,
    UNDERWRITER, PDATA1, PDATA2, CELLIN, CELL01IN, PERIODS, DATEVAL, DATEREC) VALUES
  (30, 1000, 7, 0, 'Q-7v1', 'New Fleet', 'Sales', ':Limitall:', '', 'admin', '1-Jan-2024', '1-Jan-2024', 0, 0, 1,
   '2000-01-01 00:00:00', '2000-01-01 00:00:00');
