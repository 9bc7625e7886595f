-- Sample rate tables and one quote for client 30 (database fleet30), rate version 1000, province 2, vehicle 2,
-- user "admin" (id 1) of group "Sales". Loaded by db/start-db.sh after schema.sql; tests use the same rows.
-- Components columns not listed take their defaults (0 / ''). "R" below = initread, enabled, visible, retrieve,
-- save all 1.

-- ---------------------------------------------------------------------------------------------------------------
-- 1. Global rows (version 0): Version, Usersgroup, Users
-- ---------------------------------------------------------------------------------------------------------------
-- Version: code = rate version, linked = group that may see it, initvalue = the group's display name.
INSERT INTO components (CLIENT, VERSION, NAMED, COVERAGE, CODE, DISPLAY, LINKED, INITVALUE) VALUES
  (30, 0, 'Version', 'Display', 1000, '1000', 'Sales', 'Sales');
-- Usersgroup: description = supervising group, typed = the group it may see.
INSERT INTO components (CLIENT, VERSION, NAMED, TYPED, COVERAGE, CODE, DISPLAY, DESCRIPTION) VALUES
  (30, 0, 'Usersgroup', 'Sales', 'Display', 1, 'Sales', 'Sales'),
  (30, 0, 'Usersgroup', 'Underwriting', 'Display', 2, 'Underwriting', 'Sales');
-- Users (logon and Components.locka): display = user name, code = user id, linked = "Group:FLAGS"
-- (F reuse insured, P insured output/input, H/J show/edit the submission log; K would hide "Fleet" in Report3).
INSERT INTO components (CLIENT, VERSION, NAMED, COVERAGE, CODE, DISPLAY, LINKED) VALUES
  (30, 0, 'Users', 'Display', 1, 'admin', 'Sales:FPHJ');

-- ---------------------------------------------------------------------------------------------------------------
-- 2. Series 1 (primary components, version 1000): Province, Vehicle, Units
--    under province 0/vehicle 0, and again as reloaded by initVehicle (province 2) and initProvince (vehicle 2).
-- ---------------------------------------------------------------------------------------------------------------
INSERT INTO components (CLIENT, VERSION, SERIES, PROVINCE, VEHICLE, NAMED, TYPED, COVERAGE, CODE, DISPLAY, INITVALUE,
    FACTOR, INITINDEX, INITREAD, ADDITIVE, ENABLED, VISIBLE, RETRIEVE, SAVE) VALUES
  (30, 1000, 1, 0, 0, 'Province', 'JComboBox', 'Display', 1, '--', 'Province:', 0, -1, 1, 0, 1, 1, 1, 1),
  (30, 1000, 1, 0, 0, 'Province', 'JComboBox', 'Display', 2, 'Prov 2', '', 0, 0, 1, 0, 1, 1, 1, 1),
  (30, 1000, 1, 0, 0, 'Province', 'JComboBox', 'Code', 1, '', '', 1, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 1, 0, 0, 'Province', 'JComboBox', 'Code', 2, '', '', 2, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 1, 0, 0, 'Vehicle', 'JComboBox', 'Display', 1, '--', 'Vehicle:', 0, -1, 1, 1, 1, 1, 1, 1),
  (30, 1000, 1, 0, 0, 'Vehicle', 'JComboBox', 'Display', 2, 'Vehicle 2', '', 0, 0, 1, 1, 1, 1, 1, 1),
  (30, 1000, 1, 0, 0, 'Vehicle', 'JComboBox', 'Code', 1, '', '', 1, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 1, 0, 0, 'Vehicle', 'JComboBox', 'Code', 2, '', '', 2, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 1, 2, 0, 'Vehicle', 'JComboBox', 'Display', 1, '--', 'Vehicle:', 0, -1, 1, 1, 1, 1, 1, 1),
  (30, 1000, 1, 2, 0, 'Vehicle', 'JComboBox', 'Display', 2, 'Vehicle 2', '', 0, 0, 1, 1, 1, 1, 1, 1),
  (30, 1000, 1, 2, 0, 'Vehicle', 'JComboBox', 'Code', 1, '', '', 1, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 1, 2, 0, 'Vehicle', 'JComboBox', 'Code', 2, '', '', 2, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 1, 0, 2, 'Province', 'JComboBox', 'Display', 1, '--', 'Province:', 0, -1, 1, 0, 1, 1, 1, 1),
  (30, 1000, 1, 0, 2, 'Province', 'JComboBox', 'Display', 2, 'Prov 2', '', 0, 0, 1, 0, 1, 1, 1, 1),
  (30, 1000, 1, 0, 2, 'Province', 'JComboBox', 'Code', 1, '', '', 1, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 1, 0, 2, 'Province', 'JComboBox', 'Code', 2, '', '', 2, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 1, 0, 0, 'Units', 'JTextField', 'Display', 1, '', 'Units:', 0, 0, 1, 0, 1, 1, 1, 1);

-- ---------------------------------------------------------------------------------------------------------------
-- 3. Series 2 (rating components of province 2, vehicle 2): Br (BI 300, PD 100 a unit), Covma (checked),
--    Ll (1,000,000 factor 1 and 2,000,000 BI x1.2, the limits Limitall offers; the display amount is read by Report10)
-- ---------------------------------------------------------------------------------------------------------------
INSERT INTO components (CLIENT, VERSION, SERIES, PROVINCE, VEHICLE, NAMED, TYPED, COVERAGE, CODE, DISPLAY, INITVALUE,
    FACTOR, INITINDEX, INITREAD, ADDITIVE, ENABLED, VISIBLE, RETRIEVE, SAVE) VALUES
  (30, 1000, 2, 2, 2, 'Br', 'JComboBox', 'Display', 1, 'Territory 1', 'Territory:', 0, 0, 1, 0, 1, 1, 1, 1),
  (30, 1000, 2, 2, 2, 'Br', 'JComboBox', 'Code', 1, '', '', 1, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 2, 'Br', 'JComboBox', 'BI', 1, '', '', 300, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 2, 'Br', 'JComboBox', 'PD', 1, '', '', 100, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 2, 'Covma', 'JCheckBox', 'Display', 1, 'Mandatory', 'Mandatory', 0, 1, 1, 0, 1, 1, 1, 1),
  (30, 1000, 2, 2, 2, 'Ll', 'JComboBox', 'Display', 1, '1000000', 'Limit:', 0, 0, 1, 0, 1, 1, 1, 1),
  (30, 1000, 2, 2, 2, 'Ll', 'JComboBox', 'Display', 2, '2000000', '', 0, 0, 1, 0, 1, 1, 1, 1),
  (30, 1000, 2, 2, 2, 'Ll', 'JComboBox', 'Code', 1, '', '', 1, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 2, 'Ll', 'JComboBox', 'Code', 2, '', '', 2, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 2, 'Ll', 'JComboBox', 'BI', 1, '', '', 1, 0, 1, 0, 0, 0, 0, 0),
  (30, 1000, 2, 2, 2, 'Ll', 'JComboBox', 'BI', 2, '', '', 1.2, 0, 1, 0, 0, 0, 0, 0);

-- ---------------------------------------------------------------------------------------------------------------
-- 4. Series 3 (helper tables of province 2, vehicle 2): one entry each
-- ---------------------------------------------------------------------------------------------------------------
INSERT INTO components (CLIENT, VERSION, SERIES, PROVINCE, VEHICLE, NAMED, COVERAGE, CODE, DISPLAY, DESCRIPTION,
    INITVALUE, LINKED, FACTOR, INITINDEX, INITREAD) VALUES
  -- Subversion: initindex = the version the series-2/3 lookups use (here itself)
  (30, 1000, 3, 2, 2, 'Subversion', 'Display', 1, '1000', '', '', '', 0, 1000, 1),
  -- Discountopt: description = code key in Optionaldiscounttext, initvalue = rule, linked = exclusion group
  (30, 1000, 3, 2, 2, 'Discountopt', 'Display', 1, 'Claims free', 'D01', '9', 'A', -0.05, 0, 1),
  -- Endorse: coverage = label, description = code key in Optionalendorsetext, initvalue = rule, linked = group
  (30, 1000, 3, 2, 2, 'Endorse', 'Endorsements', 1, 'Loss of use ', 'E20', '8', 'B', 0.02, 0, 1),
  -- Surchargehelper: coverage = group, key "Convictions:00"
  (30, 1000, 3, 2, 2, 'Surchargehelper', 'Convictions', 1, 'Minor conviction', '', '', '', 0.1, 0, 1),
  -- Optionalabhelper: Code2 maps the box code to an index, Display/Label its text, Code3 the factor,
  -- Code4 the premium field
  (30, 1000, 3, 2, 2, 'Optionalabhelper', 'Display', 1, 'Income 600', '', '', '', 0, 0, 1),
  (30, 1000, 3, 2, 2, 'Optionalabhelper', 'Label', 1, 'Income replacement 600', '', '', '', 0, 0, 1),
  (30, 1000, 3, 2, 2, 'Optionalabhelper', 'Code2', 1, 'I06', '', '', '', 0, 0, 1),
  (30, 1000, 3, 2, 2, 'Optionalabhelper', 'Code3', 1, '0.05', '', '', '', 0, 0, 1),
  (30, 1000, 3, 2, 2, 'Optionalabhelper', 'Code4', 1, 'AB', '', '', '', 0, 0, 1),
  -- AdditiveSurcharge / ABStdCoverage: component names separated by ':'
  (30, 1000, 3, 2, 2, 'AdditiveSurcharge', 'Display', 1, 'Surcharge1', '', '', '', 0, 0, 1),
  (30, 1000, 3, 2, 2, 'ABStdCoverage', 'Display', 1, 'Br', '', '', '', 0, 0, 1),
  -- Excess (trailer discount): TP/AB code 1 = base factor, code 2 = excess factor; province = column
  (30, 1000, 3, 2, 2, 'Excess', 'TP', 1, '', '', '', '', 1, 0, 1),
  (30, 1000, 3, 2, 2, 'Excess', 'TP', 2, '', '', '', '', 0.5, 0, 1),
  (30, 1000, 3, 2, 2, 'Excess', 'AB', 1, '', '', '', '', 1, 0, 1),
  (30, 1000, 3, 2, 2, 'Excess', 'AB', 2, '', '', '', '', 0.5, 0, 1);

-- ---------------------------------------------------------------------------------------------------------------
-- 5. Tables read by name for the whole version (series 0): Report3/Report10 factors, rate dates
-- ---------------------------------------------------------------------------------------------------------------
INSERT INTO components (CLIENT, VERSION, PROVINCE, VEHICLE, NAMED, COVERAGE, CODE, DISPLAY, INITVALUE, FACTOR) VALUES
  (30, 1000, 0, 0, 'Commission', 'Display', 1, '', '0.15', 0),
  (30, 1000, 0, 0, 'plrAll', 'Display', 1, '', '', 0.70),
  (30, 1000, 0, 0, 'expAll', 'Display', 1, '', '', 0.15),
  -- Size / Volume / ILM: Display = threshold (rising with code), Suffix = factor of that band
  (30, 1000, 0, 0, 'Size', 'Display', 1, '0', '', 0),
  (30, 1000, 0, 0, 'Size', 'Display', 2, '10', '', 0),
  (30, 1000, 0, 0, 'Size', 'Suffix', 1, '0', '', 0),
  (30, 1000, 0, 0, 'Size', 'Suffix', 2, '0.05', '', 0),
  (30, 1000, 0, 0, 'Volume', 'Display', 1, '0', '', 0),
  (30, 1000, 0, 0, 'Volume', 'Display', 2, '10000', '', 0),
  (30, 1000, 0, 0, 'Volume', 'Suffix', 1, '1', '', 0),
  (30, 1000, 0, 0, 'Volume', 'Suffix', 2, '0.95', '', 0),
  (30, 1000, 0, 0, 'ILM', 'Display', 1, '0', '', 0),
  (30, 1000, 0, 0, 'ILM', 'Suffix', 1, '1', '', 0),
  -- Capmod: experience modifier floor and ceiling (initvalue '' = every group)
  (30, 1000, 0, 0, 'Capmod', 'Floor', 1, 'Experience', '', 0.75),
  (30, 1000, 0, 0, 'Capmod', 'Ceiling', 2, 'Experience', '', 1.25),
  -- Ratedaterenew: rate date shown in the version combo (province 5, vehicle 2 = PPV)
  (30, 1000, 5, 2, 'Ratedaterenew', 'Display', 1, '', 'Jan 1 2024', 0);

-- ---------------------------------------------------------------------------------------------------------------
-- 6. The quote: Exposure (header, unlocked: dateval = daterec), Policy (one vehicle), Claims
-- ---------------------------------------------------------------------------------------------------------------
INSERT INTO exposure (CLIENT, VERSION, POLNUM, USERS, POLICYNUMBER, CLIENTNAME, USERSGROUP, DESCRIPTION, COMMENTS,
    UNDERWRITER, PDATA1, PDATA2, CELLIN, CELL01IN, PERIODS, DATEVAL, DATEREC, COMMISSION, UNITS, CELL01, CELL11,
    BICPRM, BIIMOD, BIFPRM, PDCPRM, PDIMOD, PDFPRM, TTCPRM, TTIMOD, TTFPRM, AV2IMOD) VALUES
  (30, 1000, 1, 0, 'Q-1v1', 'Test Fleet', 'Sales', '', '', 'admin', '1-Jan-2024', '1-Jan-2024', 0, 0, 1,
   '2000-01-01 00:00:00', '2000-01-01 00:00:00', 0.15, 1, 1, 1,
   300, 1, 300, 100, 1, 100, 400, 1, 400, 0);

INSERT INTO policy (CLIENT, VERSION, POLNUM, USERS, RECORDNUMBER, PROVINCE, VEHICLE, POLICYNUMBER, USERSGROUP,
    DESCRIPTION, BR, LL, COVMA, UNITS, BI, PD, TT, TT2, AV, BIF, PDF, TTF,
    OPTIONALABTEXT, OPTIONALDISCOUNTTEXT, OPTIONALENDORSETEXT, OPTIONALSURCHARGETEXT) VALUES
  (30, 1000, 1, 0, 1, 2, 2, 'Q-1v1', 'Sales', ':Br:Territory 1', 1, 1, 1, 1, 300, 100, 400, 400, 400,
   300, 100, 400, '', '', '', '');

INSERT INTO claims (CLIENT, VERSION, POLNUM, USERS, PERIODS, PROVINCE, VEHICLE, COV, POLICYNUMBER, USERSGROUP,
    DESCRIPTION, AMOUNT, COUNTS) VALUES
  (30, 1000, 1, 0, 1, 2, 2, 5, 'Q-1v1', 'Sales', ':ValuationDate:1-Jan-2024:ClaimDate:1-Jul-2023', 1000, 1);

-- ---------------------------------------------------------------------------------------------------------------
-- 7. Review tables of the quote (Report10): Table13 manual premiums, Table22 claims, Table31/Table41 per cov 1..6
-- ---------------------------------------------------------------------------------------------------------------
INSERT INTO table13 (CLIENT, POLNUM, BI, PD, DC, AB, CL, CM) VALUES (30, 1, 300, 100, 0, 0, 0, 0);
INSERT INTO table22 (CLIENT, POLNUM, BI, PD, DC, AB, CL, CM) VALUES (30, 1, 1000, 0, 0, 0, 0, 0);
INSERT INTO table31 (CLIENT, POLNUM, COV, DISTR, CRDIBLE, DRATIO, LC, CRDSTD) VALUES
  (30, 1, 1, 1, 0.5, 1, 1, 0.5), (30, 1, 2, 1, 0.5, 1, 1, 0.5), (30, 1, 3, 1, 0.5, 1, 1, 0.5),
  (30, 1, 4, 1, 0.5, 1, 1, 0.5), (30, 1, 5, 1, 0.5, 1, 1, 0.5), (30, 1, 6, 1, 0.5, 1, 1, 0.5);
INSERT INTO table41 (CLIENT, POLNUM, COV, DISTR, LAF, LAF2, ELRMSL, PLR, DRATIO) VALUES
  (30, 1, 1, 1, 1, 1, 0.7, 0.7, 1), (30, 1, 2, 1, 1, 1, 0.7, 0.7, 1), (30, 1, 3, 1, 1, 1, 0.7, 0.7, 1),
  (30, 1, 4, 1, 1, 1, 0.7, 0.7, 1), (30, 1, 5, 1, 1, 1, 0.7, 0.7, 1), (30, 1, 6, 1, 1, 1, 0.7, 0.7, 1);

-- ---------------------------------------------------------------------------------------------------------------
-- 8. Insureds (InsuredView, InsuredLog; "_Deleted" = in the recycle bin), Vector (InsuredOld), Userrg (Addrg)
-- ---------------------------------------------------------------------------------------------------------------
INSERT INTO insured (CLIENT, VERSION, CLIENTID, COMPANYID, COMPANY, NAMED, QUOTE, POSTAL, PHONE, USERSGROUP,
    DESCRIPTION) VALUES
  (30, 0, 1, 1, 'Sales', 'Test Fleet', 'Q-1v1', 'A1A1A1', '5550000', 'Sales', ''),
  (30, 0, 2, 1, 'Sales', 'Old Fleet', '', 'B2B2B2', '5550001', 'Sales_Deleted', '');

INSERT INTO vector (CLIENT, VERSION, `ROW`, COL, FLAG, VAL) VALUES
  (30, 0, 0, 0, 0, 'Test Fleet:000001:A1A1A1:5550000');

INSERT INTO userrg (CLIENT, VERSION, RECORD, YEARS, CODE, AB, DC, CL, CM, MAKE, MODEL, NOTE) VALUES
  (30, 1000, 1, 2020, 1, 1, 1, 1, 1, 'FORD', 'F150', '');

-- ---------------------------------------------------------------------------------------------------------------
-- 9. Submission log (Report7_1, Report9)
-- ---------------------------------------------------------------------------------------------------------------
INSERT INTO log (CLIENT, VERSION, RECORD, SUBMISSION, RECEIVED, INSURED, BUSINESS, S1, MEMBERS, AGENT, MCUNDERWRITER,
    INSURER, FMRPUNDERWRITER, STATUSQ, STATUSP, BENCHMARK, RECEIVED3, QUOTED, EFFECTIVE, CPREM, IPREM, FPREM, POLICY,
    REMARKS, STATUS) VALUES
  (30, 0, 1, 'Q-1v1', 'January 5, 2024', 'Test Fleet', 'Trucking', '', '1', 'Agent One', 'admin',
   'Insurer One', '', 'Quoted', '', '', '', 'January 10, 2024', 'January 1, 2024', '400', '400', '400', '',
   '', '');
